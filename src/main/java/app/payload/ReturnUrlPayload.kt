/*
 * Carries a return url as a returnUrl payload and keeps a null url as a null entry.
 */
package app.payload

data class ReturnUrlPayload(
    val url: String?
) : Payload {
    override val type: String
        get() = "returnUrl"

    override fun toMap(): Map<String, String?> {
        return mapOf(
            "url" to url
        )
    }
}
