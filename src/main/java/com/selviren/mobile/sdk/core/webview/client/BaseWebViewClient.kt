/*
 * Reports WebView load errors and render-process loss as internal error events through
 * EventLogUtils, with this client as the reporting SdkComponent. The parent component is held
 * through WeakDelegate, and subclasses build on these handlers.
 */
package com.selviren.mobile.sdk.core.webview.client

import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.sdk.component.EventLogUtils
import app.sdk.component.SdkComponent
import log.logDebug
import app.payload.WebResourceRequestPayload
import util.WeakDelegate

/**
 * Base WebViewClient that reports WebView errors
 */
internal abstract class BaseWebViewClient(parentComponent: SdkComponent?) : WebViewClient(), SdkComponent {

    // region SdkComponent

    override var parentComponent: SdkComponent? by WeakDelegate<SdkComponent>(parentComponent)

    // endregion

    /**
     * Catching errors that the webview encounters
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // With a null error, both the code and the description appear as null in the details text.
        val internalErrorEvent = EventLogUtils.buildInternalErrorEvent(
            eventName = "webViewReceivedError",
            details =
                "WebViewClient received an error: " +
                    "code: ${error?.errorCode}, description: ${error?.description}"
        ).apply {
            // Attaches the failing WebView and the request, wrapped by WebResourceRequestPayload,
            // to the event before it is logged.
            setWebView(view)
            setPayload(WebResourceRequestPayload.create(request))
        }
        EventLogUtils.logEvent(this, internalErrorEvent)
    }

    /**
     * Reporting that the render process of the webview is gone
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // The crash flag and the renderer priority are read only on API 26 (O) and above; below
        // that a fixed message is used.
        val details = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            "WebViewClient received render process gone: didCrash: ${detail?.didCrash()}, " +
                "rendererPriorityAtExit: ${detail?.rendererPriorityAtExit()}"
        } else {
            "WebViewClient received render process gone"
        }
        logDebug(details)
        val internalErrorEvent = EventLogUtils.buildInternalErrorEvent(
            eventName = "webViewRenderProcessFailed",
            details = details
        ).apply {
            setWebView(view)
        }
        EventLogUtils.logEvent(this, internalErrorEvent)
        // Returning true tells the WebView framework that the loss was handled, so the app process
        // is not ended, though this WebView cannot be used again.
        return true
    }
}
