/*
 * Exposes the checkout configuration as properties that forward each change to an optional
 * EmptyKlarnaComponent. Every setter stores its value first, except returnURL, which forwards
 * before storing. When checkoutController is null, most setters just keep the value, while
 * setSnippet and a non-null returnURL report the SDK as unavailable through the companion helper.
 * Attaching to and detaching from a window send analytics events that carry this view's hash
 * string, but only when a controller exists.
 */
package app.checkout.view

import android.widget.FrameLayout
import analytics.AnalyticLogger
import analytics.AnalyticsEvent
import checkout.CheckoutEnvironment
import checkout.CheckoutEventHandler
import checkout.CheckoutProduct
import checkout.CheckoutRegion
import checkout.CheckoutTheme
import api.LoggingLevel
import checkout.ResourceEndpoint
import app.checkout.config.CheckoutConfig
import app.klarna.EmptyKlarnaComponent
import checkout.CheckoutViewAttachedPayload
import checkout.CheckoutViewDetachedPayload
import components.createComponentEvent
import components.sendEvent
import extensions.hashCodeString
import logging.createErrorEvent
import logging.createEvent
import options.CheckoutOptions
import payloads.EnvironmentPayload
import payloads.MerchantCallbackMethodPayload
import payloads.RegionPayload
import sdk.logging.LogModifier
import sdk.logging.Logger2
import settings.applyEventHandler
import settings.applyResourceEndpoint
import settings.applyReturnURL
import settings.applyTheme
import util.logError

/**
 * The view for the Klarna Checkout component
 */
class CheckoutView protected constructor() : FrameLayout(null), CheckoutConfig {

    /**
     * Setting this while checkoutController is null stores the value but sends no
     * COMPONENT_ENVIRONMENT_SET event; region behaves the same way.
     */
    override var environment: CheckoutEnvironment? = null
        set(value) {
            field = value

            checkoutController?.let { component ->
                val event = createComponentEvent(AnalyticsEvent.COMPONENT_ENVIRONMENT_SET)
                event.addPayload(EnvironmentPayload(value))
                component.sendEvent(event)
            }
        }

    override var region: CheckoutRegion? = null
        set(value) {
            field = value

            checkoutController?.let { component ->
                val event = createComponentEvent(AnalyticsEvent.COMPONENT_REGION_SET)
                event.addPayload(RegionPayload(value))
                component.sendEvent(event)
            }
        }

    override var theme: CheckoutTheme? = null
        set(value) {
            field = value
            applyTheme(value, checkoutController)
        }

    override var resourceEndpoint: ResourceEndpoint? = null
        set(value) {
            field = value
            applyResourceEndpoint(value, checkoutController)
        }

    override var eventHandler: CheckoutEventHandler? = null
        set(value) {
            field = value
            applyEventHandler(value, checkoutController)
        }

    override var returnURL: String? = null
        set(value) {
            // applyReturnURL always runs. After it, a non-null URL is also set on the controller,
            // and the elvis branch reports the SDK as unavailable when that call yields null,
            // which includes a null controller. A null URL is stored without any report.
            applyReturnURL(checkoutController, value)
            if (value != null) {
                checkoutController?.setReturnURL(value)
                    ?: reportUnavailable(this, "setReturnUrl")
            }
            field = value
        }

    /**
     * Both products and checkoutOptions always return null from this class.
     */
    override val products: Set<CheckoutProduct>?
        get() = null

    val checkoutOptions: CheckoutOptions?
        get() = null

    /**
     * Every forwarding path checks this for null; no code in this class assigns it.
     */
    internal var checkoutController: EmptyKlarnaComponent? = null

    /**
     * Represents the view logging level
     */
    var loggingLevel: LoggingLevel
        get() = Logger2.loggingLevel
        set(value) {
            // Set SDK logging level based on the logging filter specified by caller
            Logger2.updateLoggingLevel(value, LogModifier.MERCHANT)
        }

    /**
     * Set snippet from caller.
     */
    fun setSnippet(snippet: String) {
        // Example: with no controller, setSnippet("x") calls the eventHandler's onError, if one is
        // set, and then logs "Klarna SDK is not available for action: setSnippet."
        checkoutController?.setSnippet(snippet)
            ?: reportUnavailable(this, "setSnippet")
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        checkoutController?.let { component ->
            val event = createEvent(AnalyticsEvent.KCO_VIEW_ATTACHED)
            // hashCodeString gives the same value in this view's detach event, so attach and
            // detach events can be paired per instance.
            event.addPayload(CheckoutViewAttachedPayload(hashCodeString()))
            component.sendEvent(event)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        checkoutController?.let { component ->
            val event = createEvent(AnalyticsEvent.KCO_VIEW_DETACHED)
            event.addPayload(CheckoutViewDetachedPayload(hashCodeString()))
            component.sendEvent(event)
        }
    }

    private companion object {
        fun reportUnavailable(view: CheckoutView, action: String) {
            // The merchant callback part runs only when an eventHandler is set: onError is called
            // with no arguments, then a MERCHANT_CALLBACK_CALLED event records the handler class,
            // the method name and the error's name.
            view.eventHandler?.let { eventHandler ->
                val error = SdkUnavailableError()
                eventHandler.onError()
                val callbackEvent = createEvent(AnalyticsEvent.MERCHANT_CALLBACK_CALLED)
                callbackEvent.addPayload(
                    MerchantCallbackMethodPayload(
                        CheckoutEventHandler::class.java.simpleName,
                        CheckoutEventHandler::class.java.hashCodeString(),
                        "onError",
                        error.name
                    )
                )
                AnalyticLogger.logEvent(callbackEvent)
            }

            // The log line and the sdkNotAvailable error event happen whether or not a handler
            // exists.
            val message = "Klarna SDK is not available for action: $action."
            view.logError(message)

            val event = createErrorEvent("sdkNotAvailable", message)
            event.addParam(Pair("loggedFrom", CheckoutView::class.java.name))
            // loggedFrom is always added; a blank action string leaves out the action parameter.
            if (!action.isBlank()) event.addParam(Pair("action", action))
            AnalyticLogger.logEvent(event)
        }
    }
}
