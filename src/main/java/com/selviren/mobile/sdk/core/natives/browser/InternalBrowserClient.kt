/*
 * Runs an in-app WebView browser. For each navigation it decides whether to block the URL, pass it
 * to an external app, send a PDF through an online document viewer, or let the WebView load it. It
 * reports loading, security, navigation and error changes to a weakly held listener and sends
 * error events to analytics. Until prepareUrl runs, the blocked list is empty and the observable
 * is null, so hideOnUrl publishes nothing. scheduleHistoryClear sets a one-shot flag that the next
 * onPageFinished consumes.
 */
package com.selviren.mobile.sdk.core.natives.browser

import analytics.AnalyticsManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.notification.AppUtils
import com.selviren.mobile.sdk.core.communication.params.parseHideOnUrls
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.webview.client.BaseWebViewClient
import events.AnalyticsEvent
import java.net.URLEncoder
import javascript.JsonUtils
import logging.createErrorEvent
import mk.a0_2
import org.json.JSONObject
import app.payload.WebResourceRequestPayload
import urlhandling.UrlHandler
import util.WeakDelegate

internal class InternalBrowserClient(
    var params: Map<String, String>,
    override val analyticsManager: AnalyticsManager?
) : BaseWebViewClient(null) {

    /**
     * Holds exact-match URLs that are blocked from loading. Each prepareUrl call appends to it and
     * nothing removes entries, so repeated calls can add duplicates.
     */
    private val blacklist = ArrayList<String>()

    private val blacklistPaths: List<String>
        get() {
            val urlPaths = params.parseHideOnUrls()
            return urlPaths.map {
                it.removeSuffix("/")
            }
        }

    /**
     * Set by scheduleHistoryClear and reset by the first onPageFinished that follows.
     */
    private var clearHistoryOnNextPage = false

    interface InternalBrowserListener {
        fun onFallback()
        fun onUrlIntercepted(url: String)
        fun onLoadError(failingUrl: String)
        fun onSecurityChanged(isSecure: Boolean, host: String)
        fun onNavigationStateChanged(backEnabled: Boolean, forwardEnabled: Boolean)
        fun onLoadingChanged(isLoading: Boolean)
        fun onPageFinished(url: String?)
    }

    /**
     * Held weakly and assigned only in prepareUrl.
     */
    private var observable: InternalBrowserObservable? by WeakDelegate()

    private var contract: InternalBrowserListener? by WeakDelegate()

    private fun sendAnalyticsEvent(eventBuilder: AnalyticsEvent.Builder) {
        analyticsManager?.logEvent(eventBuilder)
    }

    private fun hideOnUrl(url: String) {
        val edited = url.removeSuffix("/")

        if (blacklistPaths.isEmpty()) {
            return
        }

        if (blacklistPaths.contains(edited)) {
            observable?.publish("hideOnUrl", edited)
        }
    }

    private fun handleSpecialScheme(view: WebView, url: String): Boolean {
        var sanitizedUrl = url
        if (sanitizedUrl.startsWith("bankid://") && sanitizedUrl.contains("redirect=")) {
            val query = "redirect="
            val index = sanitizedUrl.indexOf(query)
            if (index != -1) {
                val value = "null"
                sanitizedUrl = sanitizedUrl.replaceRange(
                    startIndex = index + query.length,
                    endIndex = sanitizedUrl.length,
                    replacement = value
                )
            }
        }
        // The result is whatever handleUrl returns. Both a fallback and a missing package lead to
        // the listener's onFallback, and load errors are ignored.
        return AppUtils.handleUrl(view.context, view, null, object : UrlHandler.UrlHandlerListener {
            override fun onFallback() {
                contract?.onFallback()
            }

            override fun onPackageMissing(packageName: String) {
                contract?.onFallback()
            }

            override fun onLoadError(fallbackUrl: String) {
            }
        }, url = sanitizedUrl, androidPackage = null, "internalBrowserAppNotFoundError", "internalBrowserUriSyntaxError")
    }

    fun attachContract(contract: InternalBrowserListener?) {
        this.contract = contract
    }

    fun scheduleHistoryClear() {
        clearHistoryOnNextPage = true
    }

    fun prepareUrl(data: JSONObject): String {
        observable = InternalBrowserObservable.instance
        val jsonBlacklist = data.optJSONArray("blacklist")
        if (jsonBlacklist != null) {
            val size = jsonBlacklist.length()
            for (i in 0 until size) {
                blacklist.add(jsonBlacklist.getString(i))
            }
        }
        var url = data.getString("uri")
        // Urls starting with two forward slash('//') should have https: protocol
        if (url.startsWith("//")) {
            url = "https:$url"
        }
        if (url.endsWith(".pdf")) {
            // The pdf url is encoded so it cannot break out of the script's string literal
            url = "javascript:(function(){ this.document.location.href = 'https://docs.google.com/viewer?url=${URLEncoder.encode(url, "UTF-8")}&noreload=true&embedded=true';})();"
        }
        return url
    }

    override fun onPageFinished(view: WebView, url: String?) {
        // Injects the "browser_info" param verbatim as a window global, so it must already be a
        // valid JavaScript expression.
        params["browser_info"]?.let {
            JsonUtils.evaluateJavascript(view, "window.__KlarnaInAppSDKWebViewInfo=${it};", null)
        }
        contract?.onPageFinished(url)
        if (url != null) {
            // Only https counts as secure. The host is reported as empty when Uri finds none.
            val hasValidScheme = url.startsWith("https://")
            val host = Uri.parse(url).host
            contract?.onSecurityChanged(
                hasValidScheme,
                host ?: ""
            )
        }
        // Clearing waits for the next finished page, so the back/forward list is cleared once that
        // page has loaded rather than while the old page is still showing.
        if (clearHistoryOnNextPage) {
            clearHistoryOnNextPage = false
            // Drop the history that led to this page
            view.clearHistory()
        }
        // Runs after the history clear, so canGoBack reflects the cleared list.
        contract?.onNavigationStateChanged(view.canGoBack(), view.canGoForward())
        contract?.onLoadingChanged(false)

        try {
            // Replaces window.print on every finished page so that print calls from the page reach
            // the native print bridge. A failure is only logged.
            view.loadUrl("javascript:(function(){ window.print = function(){ window.KLARNA_PRINT.print();}})();")
        } catch (th: Throwable) {
            a0_2.v(this, th.message ?: "Unknown Error", null, 6)
        }
    }

    override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
        contract?.onLoadingChanged(true)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        // Logs an analytics error with the code, description and request payload. This callback
        // does not notify the listener.
        super.onReceivedError(view, request, error)
        with(
            createErrorEvent(
                errorName = "internalBrowserReceivedError",
                errorMessage = "WebViewClient received an error: code: ${error?.errorCode}, description: ${error?.description}"
            )
        ) {
            this.view = view
            payload = WebResourceRequestPayload.WebResourceRequestPayloadFactory.create(request)
            sendAnalyticsEvent(this)
        }
    }

    /**
     * Returning true tells the WebView the renderer loss was handled, so the app process is not
     * terminated. On SDK 26 and above the message also includes crash details.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val errorMessage =
            "WebViewClient received render process gone" + if (Build.VERSION.SDK_INT >= 26) {
                ": didCrash: ${detail?.didCrash()}, rendererPriorityAtExit: ${detail?.rendererPriorityAtExit()}"
            } else {
                ""
            }
        a0_2.o(this, errorMessage)
        with(
            createErrorEvent(
                errorName = "internalBrowserRenderProcessFailed",
                errorMessage = errorMessage
            )
        ) {
            this.view = view
            sendAnalyticsEvent(this)
        }
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // The blocked-list check uses the raw URL before any sanitizing. A match notifies the
        // listener and cancels the load.
        if (blacklist.contains(url)) {
            contract?.onUrlIntercepted(url)
            return true
        }
        // hideOnUrl runs only when the "internal-browser" feature gate at level 2 is enabled, and
        // it never stops the load.
        if (
            ApiFeaturesManager.getInstance()?.isFeatureEnabled("internal-browser", 2) == true
        ) {
            hideOnUrl(url)
        }
        var sanitizedUrl = url
        // Urls starting with two forward slash('//') should have https: protocol
        if (sanitizedUrl.startsWith("//")) {
            sanitizedUrl = "https:$sanitizedUrl"
        }
        // Telephone and messaging schemes always go to the external handler, whose result decides
        // whether the WebView skips them.
        if ((listOf("tel:", "sms:", "smsto:", "mms:", "mmsto:")).any { sanitizedUrl.startsWith(it) }) {
            return AppUtils.handleUrlWithoutListener(
                view.context,
                null,
                sanitizedUrl,
                null,
                view,
                "internalBrowserAppNotFoundError",
                "internalBrowserUriSyntaxError"
            )
        }
        // Any URL starting with "file" loads in the WebView unchanged.
        if (sanitizedUrl.startsWith("file")) {
            return false
        }
        // Both "http" and "https" pass this check. Other schemes are first offered to apps; if
        // none takes them, the PDF check runs and false lets the WebView try the URL.
        if (!sanitizedUrl.startsWith("http")) {
            if (handleSpecialScheme(view, sanitizedUrl)) {
                return true
            }
        }
        // A PDF is first offered to an external app. If none handles it, it goes through the
        // online viewer, so the raw PDF is never loaded here.
        if (sanitizedUrl.endsWith(".pdf")) {
            return if (AppUtils.handleUrlWithoutListener(
                    view.context,
                    null,
                    sanitizedUrl,
                    null,
                    view,
                    "separateFullscreenAppNotFoundError",
                    "separateFullscreenUriSyntaxError"
                )
            ) {
                true
            } else {
                // The pdf url is encoded so it cannot break out of the script's string literal
                view.loadUrl(
                    "javascript:(function(){ this.document.location.href = 'https://docs.google.com/viewer?url=${URLEncoder.encode(sanitizedUrl, "UTF-8")}&noreload=true&embedded=true';})();"
                )
                true
            }
        }
        return false
    }

    /**
     * Handles the older error callback: a failing non-http URL gets one more try through
     * handleSpecialScheme, and the listener hears onLoadError only if that does not handle it.
     */
    override fun onReceivedError(
        view: WebView,
        errorCode: Int,
        description: String,
        failingUrl: String
    ) {
        var intercepted = false
        if (!failingUrl.startsWith("http")) {
            if (handleSpecialScheme(view, failingUrl)) {
                intercepted = true
            }
        }
        if (intercepted.not()) {
            contract?.onLoadError(failingUrl)
        }
    }
}
