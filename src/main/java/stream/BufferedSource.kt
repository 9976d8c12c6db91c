/*
 * Declares a source with an internal buffer. It offers reads of bytes, numbers, strings and lines,
 * checks on how much data is available, and access as an NIO ReadableByteChannel or an
 * InputStream. Each read method is marked as throwing IOException for Java callers.
 */
package stream

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel
import java.nio.charset.Charset

/**
 * A [Source] that keeps a [Buffer] and offers typed reads.
 */
interface BufferedSource : Source, ReadableByteChannel {

    val buffer: Buffer

    @Throws(IOException::class)
    fun readByteString(byteCount: Long): ByteString

    @Throws(IOException::class)
    fun readUtf8(byteCount: Long): String
    @Throws(IOException::class)
    fun readString(charset: Charset) : String

    @Throws(IOException::class)
    fun readUtf8Line(): String?

    @Throws(IOException::class)
    fun readAll(sink: Buffer): Long

    @Throws(IOException::class)
    fun select(options: Options): Int

    @Throws(IOException::class)
    fun exhausted(): Boolean

    @Throws(IOException::class)
    fun request(byteCount: Long): Boolean

    /**
     * Unlike request, this has no result, so it can signal a shortfall only by throwing.
     */
    @Throws(IOException::class)
    fun require(byteCount: Long)

    @Throws(IOException::class)
    fun readByte(): Byte

    @Throws(IOException::class)
    fun readInt(): Int

    @Throws(IOException::class)
    fun readLong(): Long

    @Throws(IOException::class)
    fun readShort(): Short

    @Throws(IOException::class)
    fun skip(byteCount: Long)
    fun inputStream(): InputStream
}
