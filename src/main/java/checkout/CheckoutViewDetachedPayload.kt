package checkout

import app.payload.Payload

/**
 * Payload of type "checkout" that maps the possibly null view instance ID to the key "instanceId".
 */
data class CheckoutViewDetachedPayload(private val viewInstanceID: String?) : Payload {
    override val type: String = "checkout"
    override fun toMap(): Map<String, String?> =
        mapOf(
            "instanceId" to viewInstanceID
        )
}
