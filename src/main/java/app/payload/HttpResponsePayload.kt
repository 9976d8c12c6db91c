/*
 * Builds an httpResponse payload from a status, headers and a message, all held as strings.
 */
package app.payload

class HttpResponsePayload(
    val status: String?,
    val headers: String?,
    val message: String?,
) : Payload {
    override val type: String
        get() = "httpResponse"

    override fun toMap(): Map<String, String?> {
        // Null fields are skipped entirely, so the map is empty when all three are null.
        val map = mutableMapOf<String, String>()

        status?.let { map["status"] = it }
        headers?.let { map["headers"] = it }
        message?.let { map["message"] = it }

        return map
    }
}
