/*
 * Carries a message bridge version as a messageBridge payload and keeps a null version as a null
 * entry.
 */
package app.payload

data class MessageBridgePayload(
    val version: String?
) : Payload {
    override val type: String
        get() = "messageBridge"

    override fun toMap(): Map<String, String?> {
        return mapOf(
            "version" to version
        )
    }
}
