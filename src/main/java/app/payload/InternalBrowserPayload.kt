/*
 * Reports a browser kind and close reason as an internalBrowser payload.
 */
package app.payload

data class InternalBrowserPayload(
    val browserType: String?,
    val closeReason: String?
) : Payload {
    override val type: String
        get() = "internalBrowser"

    override fun toMap(): Map<String, String?> {
        // browserType is sent under the key type, which is separate from the payload's own type
        // property.
        return mapOf(
            "type" to browserType,
            "closeReason" to closeReason
        )
    }

    override fun toString(): String {
        return "InternalBrowserPayload(type=$browserType, closeReason=$closeReason)"
    }
}
