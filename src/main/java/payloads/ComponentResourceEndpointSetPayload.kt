/*
 * Component payload mapping resourceEndpoint to the endpoint's name; the endpoint itself is a
 * required, non-null argument.
 */
package payloads

import app.payload.Payload
import checkout.ResourceEndpoint

internal data class ComponentResourceEndpointSetPayload(
    val resourceEndpoint: ResourceEndpoint,
) : Payload {
    override val type = "component"

    override fun toMap() = mutableMapOf(
        "resourceEndpoint" to resourceEndpoint.name,
    )
}
