package assets

import te.b_2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Represents the [Precondition]s of an asset.
 */
internal data class Precondition(
    @b_2("Last-Modified")
    private val lastModified: String
) {

    fun getLastModified(): String = lastModified

    /**
     * Parses [lastModified] as an HTTP date.
     * @return parsed date or null if failed.
     */
    fun parseLastModified(): Date? = runCatching {
        // Locale.ENGLISH lets English day and month names parse under any device locale. Bad input
        // yields null instead of throwing.
        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH).parse(lastModified)
    }.getOrNull()
}
