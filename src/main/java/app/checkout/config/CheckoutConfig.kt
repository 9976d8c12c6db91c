package app.checkout.config

import checkout.CheckoutEnvironment
import checkout.CheckoutEventHandler
import checkout.CheckoutProduct
import checkout.CheckoutRegion
import checkout.CheckoutTheme
import checkout.ResourceEndpoint

/**
 * These are the settings a checkout needs; a member stays null until it is configured.
 */
interface CheckoutConfig {
    val region: CheckoutRegion?
    val environment: CheckoutEnvironment?
    val theme: CheckoutTheme?
    val products: Set<CheckoutProduct>?
    val returnURL: String?
    val eventHandler: CheckoutEventHandler?
    val resourceEndpoint: ResourceEndpoint?
}
