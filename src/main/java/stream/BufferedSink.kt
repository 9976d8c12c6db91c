/*
 * Declares a sink with an internal buffer. Its write methods return the sink itself, so calls can
 * be chained, and it can also serve as an NIO WritableByteChannel.
 */
package stream

import java.io.IOException
import java.nio.channels.WritableByteChannel

/**
 * A [Sink] that keeps a [Buffer] and offers typed writes.
 */
interface BufferedSink : Sink, WritableByteChannel {
    val buffer: Buffer

    @Throws(IOException::class)
    fun write(byteString: ByteString): BufferedSink

    @Throws(IOException::class)
    fun write(source: ByteArray): BufferedSink

    @Throws(IOException::class)
    fun write(source: ByteArray, offset: Int, byteCount: Int): BufferedSink

    @Throws(IOException::class)
    fun writeUtf8(string: String): BufferedSink

    @Throws(IOException::class)
    fun writeByte(value: Int): BufferedSink

    @Throws(IOException::class)
    fun writeShort(value: Int): BufferedSink

    @Throws(IOException::class)
    fun writeInt(value: Int): BufferedSink

    @Throws(IOException::class)
    fun writeLong(value: Long): BufferedSink

    @Throws(IOException::class)
    fun writeDecimalLong(value: Long): BufferedSink

    /**
     * Redeclared here so that Java callers see the IOException.
     */
    @Throws(IOException::class)
    override fun flush()
}
