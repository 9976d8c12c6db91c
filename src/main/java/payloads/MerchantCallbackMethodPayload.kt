/*
 * Payload of type merchantCallbackMethod mapping class name, instance id, method and event name,
 * all nullable; methodName is stored under the key method.
 */
package payloads

import app.payload.Payload

internal class MerchantCallbackMethodPayload(
    val className: String?,
    val instanceId: String?,
    val methodName: String?,
    val eventName: String?,
) : Payload {
    override val type = "merchantCallbackMethod"

    override fun toMap() =
        mutableMapOf(
            "className" to className,
            "instanceId" to instanceId,
            "method" to methodName,
            "eventName" to eventName,
        )
}
