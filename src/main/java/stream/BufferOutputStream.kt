package stream

import java.io.OutputStream

/**
 * An output stream that writes its bytes into a [Buffer].
 */
class BufferOutputStream(private val buffer: Buffer) : OutputStream() {
    /**
     * Both are no-ops, because every byte goes straight into the buffer.
     */
    override fun close() {}
    override fun flush() {}
    override fun toString(): String = "$buffer.outputStream()"

    override fun write(value: Int) {
        buffer.writeByte(value)
    }

    override fun write(data: ByteArray, offset: Int, byteCount: Int) {
        buffer.write(data, offset, byteCount)
    }
}
