/*
 * Opens InternalBrowserActivity on behalf of a WebView message and reports the browser's outcome
 * back to the message's sender. openInternalBrowser registers this object with the shared
 * InternalBrowserObservable, stores the message as pendingMessage and starts the activity with the
 * URL, hideOnUrls, session id and browser info as extras. When the observable later publishes
 * "hideOnUrl" or the browser-closed action, onBrowserEvent builds a reply WebViewMessage for
 * nativeFunctions. That reply reuses the pending message's sender and id, and a
 * close-internal-browser analytics event is logged. forceClose publishes through the same
 * observable, so every registered observer is notified.
 */
package com.selviren.mobile.sdk.core.natives.browser

import analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.content.Intent
import appcontext.ContextProvider
import com.selviren.mobile.sdk.core.communication.WebViewMessage
import com.selviren.mobile.sdk.core.communication.params.hideOnUrls
import com.selviren.mobile.sdk.core.communication.params.url
import com.selviren.mobile.sdk.core.natives.NativeFunctionsController
import com.selviren.mobile.sdk.core.natives.browser.ui.InternalBrowserActivity
import com.selviren.mobile.sdk.core.natives.models.BrowserType
import com.selviren.mobile.sdk.core.natives.models.NativeModels
import app.sdk.component.EventLogUtils
import app.sdk.component.SdkComponent
import mk.a0_2
import org.json.JSONObject
import app.payload.InternalBrowserPayload
import util.Json
import util.WeakDelegate

internal class InternalBrowser(nativeFunctionsController: NativeFunctionsController) : InternalBrowserObserver, SdkComponent {

    /**
     * Keep reference to the parent component that created an instance of this object that needs Internal Browser.
     * The [WeakDelegate] guarantees that no memory leak is caused by passing [nativeFunctionsController] as a strong reference.
     */
    override var parentComponent: SdkComponent? by WeakDelegate(nativeFunctionsController)

    /**
     * The single shared instance, so the activity side and this class meet through the same
     * object.
     */
    private val observable: InternalBrowserObservable = InternalBrowserObservable.getInstance()

    /**
     * isOpen is true while this is non-null. This class only ever clears it, on the closed action.
     */
    var source: String? = null

    val isOpen: Boolean
        get() = source != null

    /**
     * Overwritten by each openInternalBrowser call and not cleared here. Any later event therefore
     * replies with the sender and id of the most recently opened message.
     */
    private var pendingMessage: WebViewMessage? = null

    private val nativeFunctions: NativeFunctionsController = nativeFunctionsController

    /**
     *  Close the Internal browser activity if it is currently open.
     */
    fun forceClose() {
        observable.publish("com.selviren.checkout.browser_FORCE_CLOSE")
    }

    /**
     * Function to be executed whenever Internal Browser sends an action as a callback.
     */
    override fun onBrowserEvent(action: String, source: String?) {
        val cause = source ?: "other"
        // Falls back to 1 when the lookup yields null. For example, version 2 gives the page id
        // "internal-v2".
        val pageId = apiFeaturesManager?.getFeatureVersion("internal-browser") ?: 1
        val pageIdFormatted = "internal-v$pageId"

        // Only two actions are handled. Anything else, including the force-close action this
        // object receives from its own forceClose, is ignored here.
        if (action == "hideOnUrl") {
            val message = pendingMessage
            if (message != null) {
                val anchor = nativeFunctions.getAnchor()
                val sender = message.sender
                val messageId = message.messageId
                val newMessage = WebViewMessage(
                    "hideOnUrlInternalBrowser",
                    anchor,
                    sender,
                    messageId,
                    mapOf("cause" to cause)
                )
                nativeFunctions.sendMessage(newMessage)

                val sdkEvent = EventLogUtils.toLogEvent(AnalyticsEvent.CLOSE_INTERNAL_BROWSER)
                sdkEvent.addPayload(InternalBrowserPayload(pageId = pageIdFormatted, cause = cause))
                EventLogUtils.logEvent(this, sdkEvent)

                a0_2.o(this, "Internal Browser hidden on url: $source")
            } else {
                val errorMessage = "Can't send Internal Browser hide on url response because missing message that triggered Internal Browser to open."
                a0_2.v(this, errorMessage, null, 6)
            }
        } else if (action == "com.selviren.checkout.browser.BROWSER_CLOSED") {
            // The parameter named source shadows the property. This line clears the property,
            // while the later uses of source read the parameter.
            this.source = null
            val message = pendingMessage
            if (message != null) {
                val anchor = nativeFunctions.getAnchor()
                val sender = message.sender
                val messageId = message.messageId
                val sdkAction = "hideInternalBrowserResponse"
                // The reply's "source" value equals cause, because both fall back to "other".
                val params = mapOf("success" to "true", "source" to (source ?: "other"))
                val newMessage = WebViewMessage(sdkAction, anchor, sender, messageId, params)
                nativeFunctions.sendMessage(newMessage)

                a0_2.o(this, "Internal Browser closed by source: $source")

                val sdkEvent = EventLogUtils.toLogEvent(AnalyticsEvent.CLOSE_INTERNAL_BROWSER)
                sdkEvent.addPayload(InternalBrowserPayload(pageId = pageIdFormatted, cause = cause))
                EventLogUtils.logEvent(this, sdkEvent)
            } else {
                val errorMessage = "Can't send Internal Browser hide internal browser response because missing message that triggered Internal Browser to open."
                a0_2.v(this, errorMessage, null, 6)
            }
        }
    }

    /**
     * Opens Internal Browser as a separate Activity.
     */
    @Suppress("TooGenericExceptionCaught")
    fun openInternalBrowser(message: WebViewMessage) {
        try {
            // addObserver ignores an observer that is already registered, so repeated opens do not
            // duplicate callbacks. With notifyIfActive left false, an earlier action is not
            // replayed.
            observable.addObserver(this)
            pendingMessage = message

            @SuppressLint("StaticFieldLeak") val context = ContextProvider.consumer.getContext()
            if (context != null) {
                // Create intent
                val intent = Intent(context, InternalBrowserActivity::class.java).apply {
                    // JSONObject.quote escapes the URL into a JSON string. A missing url becomes
                    // the text "null" through toString().
                    val jsonObject = "{\"uri\":${JSONObject.quote(message.params.url.toString())}}"

                    putExtra("url_data", jsonObject)
                    // Passed as the raw parameter string, not as the list parseHideOnUrls would
                    // produce.
                    putExtra("hideOnUrls", message.params.hideOnUrls)
                    putExtra("session_id", analyticsManager?.event?.sessionId)
                    putExtra(
                        "browser_info",
                        Json.toJson(
                            NativeModels.browserInfo(
                                ContextProvider.consumer.getContext()?.applicationContext,
                                this@InternalBrowser,
                                false,
                                BrowserType.INTERNAL_BROWSER,
                                emptyMap()
                            )
                        )
                    )
                    // REORDER_TO_FRONT brings an existing instance of the activity forward instead
                    // of stacking a new one. NEW_TASK is needed because the context may not be an
                    // Activity.
                    flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_NEW_TASK
                }

                context.startActivity(intent)
            } else {
                val errorMessage = "Failed to open internal browser. Error: Missing application"
                a0_2.v(this, errorMessage, null, 6)
            }
        } catch (throwable: Throwable) {
            val errorMessage = "Failed to open internal browser with message:\n$message\nError: ${throwable.message}"
            a0_2.v(this, errorMessage, null, 6)
            val errorEvent = EventLogUtils.buildInternalErrorEvent("internalBrowserFailedToOpen", errorMessage)
            // The error event carries the triggering message so the failure can be tied to it.
            errorEvent.setWebViewMessage(message)
            EventLogUtils.logEvent(this, errorEvent)
        }
    }
}
