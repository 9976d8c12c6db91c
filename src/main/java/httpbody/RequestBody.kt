package httpbody

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.internal.checkOffsetAndCount
import okio.BufferedSink
import java.io.IOException

abstract class RequestBody {
    abstract fun contentType(): MediaType?

    /**
     * Returns the number of bytes that will be written to `sink` in a call to [writeTo],
     * or -1 if that count is unknown.
     */
    @Throws(IOException::class)
    open fun contentLength(): Long {
        return -1
    }

    @Throws(IOException::class)
    abstract fun writeTo(sink: BufferedSink?)

    companion object {
        /**
         * Returns a new request body that transmits `content`. If `contentType` is non-null
         * and lacks a charset, this will use UTF-8.
         */
        fun create(content: String, contentType: MediaType?): RequestBody {
            var contentType: MediaType? = contentType
            var charset = Charsets.UTF_8
            if (contentType != null) {
                val contentTypeCharset = contentType.charset()
                // Without a charset, "; charset=utf-8" is appended so that the header matches the
                // UTF-8 bytes sent.
                if (contentTypeCharset == null) {
                    contentType = try {
                        (contentType.toString() + "; charset=utf-8").toMediaType()
                    } catch (e: IllegalArgumentException) {
                        // If the extended type cannot be parsed, the body is sent without a
                        // content type but still UTF-8 encoded.
                        null
                    }
                } else {
                    // An explicit charset is honoured: "text/plain; charset=ISO-8859-1" encodes
                    // the content as Latin-1.
                    charset = contentTypeCharset
                }
            }
            val bytes = content.toByteArray(charset)
            val byteCount = bytes.size
            // Offset 0 and a count equal to the array size always pass this check.
            checkOffsetAndCount(bytes.size.toLong(), 0L, byteCount.toLong())
            val finalContentType = contentType
            return object : RequestBody() {
                override fun contentType(): MediaType? = finalContentType

                override fun contentLength(): Long {
                    // This is the encoded byte count, not the character count, so "é" in UTF-8
                    // counts as 2.
                    return byteCount.toLong()
                }

                override fun writeTo(sink: BufferedSink?) {
                    // Each call writes the whole body again.
                    sink!!.write(bytes, 0, byteCount)
                }
            }
        }
    }
}
