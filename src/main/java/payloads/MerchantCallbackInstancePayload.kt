/*
 * Payload of type merchantCallbackInstance mapping a callback's class name and instance id, both
 * nullable.
 */
package payloads

import app.payload.Payload

internal class MerchantCallbackInstancePayload(val className: String?, val instanceId: String?) :
    Payload {
    override val type = "merchantCallbackInstance"

    override fun toMap() =
        mutableMapOf(
            "className" to className,
            "instanceId" to instanceId,
        )
}
