// Stand-in for the payment SDK's hybrid web view hook (a payment service, not rebuilt): it keeps
// the web views handed to it, takes over no navigation and reports nothing back to the app.
package com.selviren.mobile.sdk.api.hybrid

import android.view.View
import android.webkit.WebView
import com.selviren.mobile.sdk.KlarnaMobileSDKError

class KlarnaHybridSDK(val returnUrl: String, val callback: KlarnaHybridSDKCallback) {
    val webViews = mutableListOf<WebView>()

    fun addWebView(webView: WebView) {
        webViews.add(webView)
    }

    fun newPageLoad(webView: WebView) {
    }

    fun shouldFollowNavigation(url: String): Boolean = true

    companion object {
        @JvmStatic
        var verboseLogging = false
    }
}

interface KlarnaHybridSDKCallback {
    fun onEvent(view: View?, eventName: String, params: Map<String, Any?>)
    fun onErrorOccurred(view: View?, error: KlarnaMobileSDKError)
}
