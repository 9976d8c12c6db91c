package httpbody

import okhttp3.MediaType
import okhttp3.internal.closeQuietly
import okhttp3.internal.readBomAsCharset
import okio.BufferedSource
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.nio.charset.Charset

/** Reads the raw content of an HTTP response.  */
abstract class ResponseBody : Closeable {
    private var reader: CharStreamReader? = null

    abstract fun contentType(): MediaType?

    /**
     * Returns the number of bytes in the body, or -1 if unknown.
     */
    abstract fun contentLength(): Long

    /** Source of the response body.  */
    abstract fun source(): BufferedSource

    override fun close() {
        // closeQuietly suppresses exceptions thrown while closing the source.
        source().closeQuietly()
    }

    /**
     * Returns the response as a string decoded with the charset of the Content-Type header. If that
     * header is either absent or lacks a charset, this will attempt to decode the response body as
     * UTF-8.
     */
    @Throws(IOException::class)
    fun string(): String {
        // use closes the source after reading, even when decoding throws.
        source().use { source ->
            val charset = contentType()?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
            // A leading byte order mark overrides the header charset and is consumed before
            // decoding.
            return source.readString(source.readBomAsCharset(charset))
        }
    }

    private class CharStreamReader(source: BufferedSource, charset: Charset) : Reader() {
        var closed: Boolean = false
        val source: BufferedSource
        val charset: Charset

        var streamReader: InputStreamReader? = null
            set

        init {
            this.source = source
            this.charset = charset
        }

        @Throws(IOException::class)
        override fun read(cbuf: CharArray, off: Int, len: Int): Int {
            // Reads after close fail here instead of touching the released source.
            if (this.closed) {
                throw IOException("Stream closed")
            }

            var streamReader =
                this.streamReader
            if (streamReader == null) {
                // The stream reader is created on the first read, so the byte order mark is
                // consumed only once data is requested.
                streamReader =
                    InputStreamReader(source.inputStream(), source.readBomAsCharset(charset))

                this.streamReader =
                    streamReader
            }
            return streamReader.read(cbuf, off, len)
        }

        @Throws(IOException::class)
        override fun close() {
            this.closed = true
            val streamReader = this.streamReader
            // Closing the InputStreamReader also closes the source stream, and the source is
            // closed directly only if no read happened.
            if (streamReader != null) {
                streamReader.close()
            } else {
                source.close()
            }
        }
    }
}
