/*
 * Carries a single url as an externalApp payload and keeps a null url as a null map entry.
 */
package app.payload

data class ExternalAppPayload(
    val url: String?
) : Payload {
    override val type: String
        get() = "externalApp"

    override fun toMap(): Map<String, String?> {
        return mapOf(
            "url" to url
        )
    }
}
