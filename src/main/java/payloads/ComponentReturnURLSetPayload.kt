/*
 * Component payload mapping the return URL as given, possibly null, under the key returnUrl.
 */
package payloads

import app.payload.Payload

internal data class ComponentReturnURLSetPayload(
    val returnURL: String?,
) : Payload {
    override val type = "component"

    override fun toMap() = mutableMapOf(
        "returnUrl" to returnURL,
    )
}
