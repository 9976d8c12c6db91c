package download

import android.util.Base64
import java.io.Serializable
import timber.log.Timber

/**
 * Class for parsing a Base64 encoded data uri into data and meta info.
 */
class Base64Attachment constructor(data: String): Serializable {

    /** The mime type that was detected, empty if none was detected. */
    var mimeType: String = ""
        private set

    /** Creation time of this object in seconds. Used in the file name. */
    val timestamp: Long = System.currentTimeMillis() / 1000

    /** True if the data uri had an accepted type and could be decoded. */
    var valid = false
        private set

    /** Actual data of object, null if not valid. */
    var data: ByteArray? = null
        private set

    init {
        try {
            // Only PNG and PDF data URIs are accepted. The prefix match is exact and
            // case-sensitive.
            if (data.startsWith("data:image/png;base64,") || data.startsWith("data:application/pdf;base64,")) {
                // Example: "data:image/png;base64,QUJD" splits into ["data", "image/png",
                // "base64", "QUJD"]. Any pieces after the fourth are ignored.
                val parts = data.split(":", ";", ",")
                mimeType = parts[1]
                val format = parts[2]
                val encodedBytes2 = parts[3]
                // Trims characters up to and including the space from both ends.
                var i = 0
                var startFound = false
                var length = encodedBytes2.length - 1
                while (i <= length) {
                    val match = (if (startFound) encodedBytes2[length] else encodedBytes2[i]).toInt() <= 32
                    if (!startFound) if (!match) startFound = true else i++ else if (!match) break else length--
                }
                // Bad input throws and is caught below, leaving valid
                // false even though mimeType is already set.
                this.data = Base64.decode(encodedBytes2.subSequence(i, length + 1).toString(), Base64.DEFAULT)
                valid = true
            } else {
                Timber.w("Unsupported data link")
                valid = false
            }
        } catch (e: Exception) {
            Timber.e(e, "Failed to parse data link...")
            valid = false
        }
    }

    /**
     * The file name to use with the attachment based on its timestamp.
     */
    val fileName: String
        get() = if (mimeType == "image/png") {
            "EMP-QR-Code$timestamp.png"
        } else "EMP-Return$timestamp.pdf"

}
