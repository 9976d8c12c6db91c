/*
 * Component payload whose map gives the environment's name, or null when no environment is set.
 */
package payloads

import app.payload.Payload
import checkout.CheckoutEnvironment

internal data class ComponentEnvironmentSetPayload(
    val environment: CheckoutEnvironment?,
) : Payload {
    override val type = "component"

    override fun toMap() = mutableMapOf(
        "environment" to environment?.name,
    )
}
