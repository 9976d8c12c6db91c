/*
 * Shows a payment view that stores its settings locally and passes most of them to an internal
 * PaymentSDKController. Environment and region changes are logged as analytics events only when a
 * controller is present. Theme, resource endpoint, event handler and return URL go through
 * JsonUtils together with the controller, which may be null. Initialization and release state are
 * read from the controller, and attaching the view to or detaching it from a window is also
 * logged.
 */
package payment.view

import analytics.event.AnalyticsEvent
import app.sdk.component.EventLogUtils
import checkout.CheckoutEnvironment
import checkout.CheckoutEventHandler
import checkout.CheckoutProduct
import checkout.CheckoutRegion
import checkout.CheckoutTheme
import checkout.LoggingLevel
import checkout.ResourceEndpoint
import common.AnalyticsView
import controller.PaymentSDKController
import payloads.EnvironmentPayload
import payloads.RegionPayload
import sdk.logging.LogModifier
import sdk.logging.SdkLogger
import util.JsonUtils

class PaymentView : AnalyticsView() {

    override var environment: CheckoutEnvironment? = null
        set(value) {
            field = value
            // If no controller is set yet, the value is stored but no event is logged, and
            // assigning the controller later does not replay it.
            paymentSDKController?.let { controller ->
                val event = EventLogUtils.buildEvent(AnalyticsEvent.COMPONENT_ENVIRONMENT_SET)
                event.withPayload(EnvironmentPayload(value))
                EventLogUtils.logEvent(controller, event)
            }
        }

    override var region: CheckoutRegion? = null
        set(value) {
            field = value
            paymentSDKController?.let { controller ->
                val event = EventLogUtils.buildEvent(AnalyticsEvent.COMPONENT_REGION_SET)
                event.withPayload(RegionPayload(value))
                EventLogUtils.logEvent(controller, event)
            }
        }

    override var theme: CheckoutTheme? = null
        set(value) {
            field = value
            // The controller is passed as it is, even when it is null, so handling a missing
            // controller is left to JsonUtils.
            JsonUtils.attachTheme(value, paymentSDKController)
        }

    override var resourceEndpoint: ResourceEndpoint? = null
        set(value) {
            field = value
            JsonUtils.attachResourceEndpoint(value, paymentSDKController)
        }

    override var eventHandler: CheckoutEventHandler? = null
        set(value) {
            field = value
            JsonUtils.attachEventHandler(value, paymentSDKController)
        }

    override var returnURL: String? = null
        set(value) {
            // Unlike the other setters, this one hands the new URL to the controller before the
            // backing field changes.
            JsonUtils.attachReturnUrl(paymentSDKController, value)
            field = value
        }

    internal var paymentSDKController: PaymentSDKController? = null

    /**
     * Payment method category.
     * Can only be set once. Attempting to set a new value will throw an exception.
     */
    override var category: String? = null
        set(value) {
            // The check looks at the stored value, so assigning null leaves the property open.
            // Only the first non-null value locks it, and any later assignment, even of the same
            // string, throws.
            if (field != null) {
                throw IllegalStateException("Trying to set payment method category twice. You can only set it once.")
            }
            field = value
        }

    override var loggingLevel: LoggingLevel
        get() = SdkLogger.loggingLevel
        set(value) {
            // The level is not kept per view: the getter and setter both use the shared SdkLogger,
            // and each change is tagged as a merchant change.
            SdkLogger.setLoggingLevel(value, LogModifier.MERCHANT)
        }

    override val products: Set<CheckoutProduct>?
        get() = null

    /**
     * Returns false both when the controller reports false and when no controller exists.
     */
    override val isInitialized: Boolean
        get() = paymentSDKController?.isInitialized ?: false

    override val isReleased: Boolean
        get() = paymentSDKController?.isReleased ?: false

    internal val callbacks: List<Callback>
        get() = throw NullPointerException()

    override fun asPaymentView(): PaymentView? {
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val event = EventLogUtils.buildEvent(AnalyticsEvent.PAYMENT_VIEW_ATTACHED)
        event.withView(this)
        // The controller may be null here and is passed on to EventLogUtils unchanged, the same as
        // in onDetachedFromWindow.
        EventLogUtils.logEvent(paymentSDKController, event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        val event = EventLogUtils.buildEvent(AnalyticsEvent.PAYMENT_VIEW_DETACHED)
        event.withView(this)
        EventLogUtils.logEvent(paymentSDKController, event)
    }
}
