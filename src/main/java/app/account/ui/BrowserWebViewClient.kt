/*
 * Drives the page lifecycle of the BrowserFragment's WebView. On each page start it writes
 * preference values into the page's storage and wraps XMLHttpRequest.open, so that every completed
 * request reports its URL to window.appInterface. When a page finishes, cart pages refetch the
 * config, a pending load clears the history and the swipe refresh stops. Intercepted requests to
 * the login scope launch LoginActivity, and order-confirmation requests refetch the config on the
 * main thread. Link clicks pass through sdkHolder first and then through the fragment's payment
 * SDK. The auth and SSL callbacks decide for each request whether to proceed or cancel.
 */
package app.account.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import navigation.NavigationHelper
import prefs2.BaseUrlHelper
import prefs2.AppPreferences
import prefs2.CrashReporting

/**
 * Preconfigured web client to fulfill the webview needs of the [BrowserFragment]
 *
 * @see WebViewClient
 */
class BrowserWebViewClient(val fragment: BrowserFragment) : WebViewClient() {

    override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
        fragment.setActivityProgress(true)
        if (webView != null) {
            // runBlocking holds the calling thread until the IO read returns, so the key is known
            // before the script is built; with no stored value, the key "disallowed_cookies" is
            // used.
            val storageKey = runBlocking(Dispatchers.IO) {
                AppPreferences.readString(AppPreferences.DISALLOWED_COOKIES_KEY, "disallowed_cookies")
            }
            val script = "window.localStorage.setItem('" + storageKey + "', '" +
                AppPreferences.getDisallowedCookies() + "');"
            // A javascript: URL runs the script in the document that is loading, e.g.
            // window.localStorage.setItem('disallowed_cookies', '<value from
            // getDisallowedCookies()>').
            webView.loadUrl("javascript:$script")
        }
        // The original open is kept and called through apply, so requests still go out as before.
        // The load listener adds the message with responseURL and the session flag, and the script
        // calls window.appInterface.postMessage without checking that it exists.
        webView?.loadUrl(
            """javascript:var open = XMLHttpRequest.prototype.open;
XMLHttpRequest.prototype.open = function() {
this.addEventListener("load", function() {
var serviceButtonValue = window.sessionStorage.getItem('service_button_removed');
var message = JSON.stringify({"responseURL": this.responseURL, "serviceButtonValue": serviceButtonValue});
window.appInterface.postMessage(message);
});
open.apply(this, arguments);
};"""
        )
        // Any non-empty stored value counts as removed, even "0"; the flag is then set in
        // sessionStorage, so the XHR messages above carry it.
        val serviceButtonRemoved = runBlocking(Dispatchers.IO) {
            AppPreferences.readString(AppPreferences.SERVICE_BUTTON_REMOVED_KEY, "")
        }.isNotEmpty()
        if (serviceButtonRemoved) {
            webView?.loadUrl("javascript:window.sessionStorage.setItem('service_button_removed', 1)")
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        url?.let {
            // This is a substring test, so any URL containing "/cart", including in its path or
            // query, refetches the config.
            if (it.contains("/cart")) {
                fragment.fetchConfig()
            }
        }

        // Clearing history after the pending load means back navigation starts at this page, and
        // resetting the flag limits this to one clear per pending load.
        if (fragment.loadPending) {
            fragment.binding?.webView?.clearHistory()
            fragment.loadPending = false
        }

        // A null activity yields null, which is not false, so the refresh indicator is touched
        // only while an activity exists and is not finishing.
        if (fragment.activity?.isFinishing == false) {
            fragment.binding?.swipeRefresh?.isRefreshing = false
        }
        view?.let {
            fragment.getKlarnaSdk().newPageLoad(it)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // This is called for failed subresources as well as main pages, so any failing request
        // marks the fragment for a first load again.
        fragment.isFirstLoad = true
        if (fragment.loadPending) {
            fragment.binding?.webView?.clearHistory()
            fragment.loadPending = false
        }
    }

    override fun onReceivedHttpAuthRequest(
        webView: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        // Only production builds answer the challenge with stored credentials; other builds cancel
        // it, so the auth request fails.
        if (BaseUrlHelper.isProductionGms) {
            // The stored storefront credentials read "user:password".
            val account = AppPreferences.getStorefrontPass().split(":")
            handler?.proceed(account[0], account[1])
        } else {
            handler?.cancel()
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        response: WebResourceResponse?
    ) {
        fragment.isFirstLoad = true
        // Only status 500 replaces the page, with an error display and about:blank; every other
        // status goes to the default handling.
        if (response != null && response.statusCode == 500) {
            CrashReporting.log("webViewClient.onReceivedHttpError with error: ${response.reasonPhrase}")

            fragment.showError(null)

            fragment.binding?.webView?.loadUrl("about:blank")
            fragment.isFirstLoad = true
        } else {
            super.onReceivedHttpError(view, request, response)
        }
    }

    override fun onReceivedSslError(webView: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The certificate's common name is compared as a literal string, wildcard included, not
        // matched against the host.
        val isFromDemandware = error?.certificate?.issuedTo?.cName == "*.demandware.net"
        // The load proceeds only when hostname mismatch is the primary error and none of the five
        // other listed flags is set, e.g. mismatch plus expired gives false.
        val isHostMismatchOnly = error != null &&
            error.primaryError == SslError.SSL_IDMISMATCH &&
            !error.hasError(SslError.SSL_UNTRUSTED) &&
            !error.hasError(SslError.SSL_EXPIRED) &&
            !error.hasError(SslError.SSL_NOTYETVALID) &&
            !error.hasError(SslError.SSL_DATE_INVALID) &&
            !error.hasError(SslError.SSL_INVALID)
        // Any SSL error that fails either check cancels the load.
        if (isFromDemandware && isHostMismatchOnly) {
            handler?.proceed()
        } else {
            handler?.cancel()
        }
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        if (detail?.didCrash() == false) {
            CrashReporting.log("System killed the WebView rendering process " + "to reclaim memory.")
        }
        CrashReporting.log("The WebView rendering process crashed!")
        return super.onRenderProcessGone(view, detail)
    }

    /**
     * WebView calls this off the UI thread, which is why the order-confirmation work is posted to
     * the main looper below.
     */
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        val url = request?.url?.toString()
        // A substring match on loginFormScope decides this, so any URL containing it launches
        // login.
        val isLoginUrl = url != null && url.contains(fragment.loginFormScope)
        if (isLoginUrl) {
            val context = fragment.context
            val intent = Intent()
            if (context != null) {
                intent.setClass(context, LoginActivity::class.java)
            } else {
                // Without a context the component is named by package and class name, so the
                // intent can still be built.
                intent.setClassName("de.syritia.blaetterkatalog.customer.emp", LoginActivity::class.java.name)
            }
            intent.putExtra("startWithRegistration", false)
            intent.putExtra("forwardToAccount", false)
            intent.putExtra("displayGuestLogin", false)
            // If the fragment has no loginLauncher, nothing is launched. Returning null still lets
            // the WebView load the login URL itself.
            fragment.loginLauncher?.let { launcher ->
                NavigationHelper.launchSafely(launcher, intent)
            }
            return null
        }

        val purchaseComplete =
            url != null && url.contains(fragment.baseUrl) && url.contains(fragment.orderConfirmationPath)
        if (purchaseComplete) {
            // Post to make sure the callback runs on the UI thread
            Handler(Looper.getMainLooper()).post {
                fragment.fetchConfig()
            }
        }

        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Returning true stops the WebView from loading the URL, and returning false lets it load.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Handle all links in the webview
        var isOverwritten = false
        val url = request?.url?.toString()
        if (url != null) {
            fragment.setActivityProgress(false)
            // The coroutine is run to completion on this thread before the URL is dispatched.
            runBlocking { browserUrlLoadingCoroutine(fragment) }
            // A false result, or a null sdkHolder, falls through. If the payment SDK then allows
            // navigation, the method returns false and the WebView loads the URL; otherwise it
            // returns true and nothing loads. A dispatched URL also returns true, and currentUrl
            // is not updated.
            if (fragment.sdkHolder?.dispatch(url, fragment) != true) {
                fragment.currentUrl = url
                // Urls that the payment SDK does not take over are loaded by the web view
                if (fragment.getKlarnaSdk().shouldFollowNavigation(url)) {
                    return false
                }
            }
            isOverwritten = true
        }
        // A request without a URL returns false, so the WebView handles it.
        return isOverwritten
    }
}
