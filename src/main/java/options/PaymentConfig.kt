/*
 * A deprecated AnalyticsView subclass that does not support its configuration members: most
 * getters, setters and methods throw NullPointerException. The exceptions are the category getter
 * and paymentView, which both return null, and resourceEndpoint, which is a plain lateinit
 * property.
 */
package options

import checkout.CheckoutEnvironment
import checkout.CheckoutEventHandler
import checkout.CheckoutProduct
import checkout.CheckoutRegion
import checkout.CheckoutTheme
import checkout.LoggingLevel
import checkout.ResourceEndpoint
import payment.view.PaymentView
import views.AnalyticsView

/**
 * Deprecated configuration; its unsupported members throw [NullPointerException].
 */
@Deprecated(message = "")
internal class PaymentConfig() : AnalyticsView() {

    /**
     * This is a val initialised to null, so it stays null for the whole life of the object.
     */
    internal val klarnaPaymentView: PaymentView? = null
    override var loggingLevel: LoggingLevel
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }
    override var environment: CheckoutEnvironment?
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }
    /**
     * Unlike the members around it, this has a real backing field; reading it before any
     * assignment throws UninitializedPropertyAccessException.
     */
    override lateinit var resourceEndpoint: ResourceEndpoint
    override var region: CheckoutRegion?
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }
    override val products: Set<CheckoutProduct>
        get() = throw NullPointerException()
    /**
     * Reads return null while writes throw, so callers can query the category but can never set
     * it.
     */
    override var category: String?
        get() = null
        set(value) {
            throw NullPointerException()
        }
    override var returnURL: String?
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }
    override var theme: CheckoutTheme
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }
    override var eventHandler: CheckoutEventHandler?
        get() = throw NullPointerException()
        set(value) {
            throw NullPointerException()
        }

    override fun isVisible(): Boolean {
        throw NullPointerException()
    }

    override fun isEnabled(): Boolean {
        throw NullPointerException()
    }

    /**
     * Always returns null, which matches the view field above.
     */
    override fun paymentView(): PaymentView? {
        return null
    }
}
