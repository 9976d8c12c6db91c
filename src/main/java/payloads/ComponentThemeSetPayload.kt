/*
 * Component payload mapping theme to the name of the required, non-null theme.
 */
package payloads

import app.payload.Payload
import checkout.CheckoutTheme

internal data class ComponentThemeSetPayload(
    val theme: CheckoutTheme,
) : Payload {
    override val type = "component"

    override fun toMap() = mutableMapOf(
        "theme" to theme.name,
    )
}
