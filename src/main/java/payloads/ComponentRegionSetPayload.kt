/*
 * Component payload whose map gives the region's name, or null when no region is set.
 */
package payloads

import app.payload.Payload
import checkout.CheckoutRegion

internal data class ComponentRegionSetPayload(
    val region: CheckoutRegion?,
) : Payload {
    override val type = "component"

    override fun toMap() = mutableMapOf(
        "region" to region?.name,
    )
}
