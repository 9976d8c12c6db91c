/*
 * Extends the checkout settings with a non-null set of loadable products.
 */
package app.checkout.config

import checkout.CheckoutProduct

interface LoadableCheckoutConfig : CheckoutConfig {
    val loadableProducts: Set<CheckoutProduct>

}
