/*
 * Builds an httpRequest payload whose map holds only the fields that are set.
 */
package app.payload

class HttpRequestPayload(
    val url: String?,
    val method: String?,
    val followRedirects: String?,
    val headers: String?,
    val timeout: String?,
) : Payload {
    override val type: String
        get() = "httpRequest"

    override fun toMap(): Map<String, String?> {
        // Nulls are left out here rather than stored as null entries, so a request with only url
        // and method set yields a two-key map.
        val map = mutableMapOf<String, String>()

        url?.let { map["url"] = it }
        method?.let { map["method"] = it }
        followRedirects?.let { map["followRedirects"] = it }
        headers?.let { map["headers"] = it }
        timeout?.let { map["timeout"] = it }

        return map
    }
}
