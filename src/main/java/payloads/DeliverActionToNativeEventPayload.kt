/*
 * Turns a web view message into an actionToNative payload whose map holds the message's action,
 * sender, receiver and id plus one entry per parameter.
 */
package payloads

import app.helpers.MiscHelper
import app.payload.Payload
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import tk.r_2

/**
 * Size limit applied to each parameter value.
 */
private const val MAX_PARAM_SIZE = 30

internal data class DeliverActionToNativeEventPayload(
    val message: WebViewMessage,
) : Payload {
    override val type = "actionToNative"

    override fun toMap() =
        mutableMapOf(
            "action" to message.action,
            "sender" to message.sender,
            "receiver" to message.receiver,
            "id" to message.messageId,
        ).apply {
            // The param- prefix keeps parameters from overwriting the fixed keys; null values stay
            // null, others are sanitized and given to r_2.b1 with MAX_PARAM_SIZE.
            message.params.forEach {
                // Sends the sanitized value, even when sanitizing leaves nothing
                this["param-${it.key}"] = it.value?.let { value ->
                    r_2.b1(MAX_PARAM_SIZE, MiscHelper.sanitize(value))
                }
            }
        }
}
