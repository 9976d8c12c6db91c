/*
 * Handles downloads started inside a WebView. AppUtils gets the first chance to handle the URL. If
 * it does not, a PDF is opened in the Google Docs viewer inside the same WebView when that option
 * is enabled, and any other file goes to the sandbox browser's custom tab. The WebView and the
 * parent component are both read through WeakDelegate. If the WebView comes back null,
 * onDownloadStart returns without doing anything.
 */
package com.selviren.mobile.sdk.core.webview.download

import android.webkit.DownloadListener
import android.webkit.WebView
import app.notification.AppUtils
import app.sdk.component.SdkComponent
import util.WeakDelegate

internal class WebViewDownloadListener(
    parentComponent: SdkComponent?,
    webView: WebView,
    private val useGoogleDocsViewer: Boolean,
) : DownloadListener, SdkComponent {

    override var parentComponent: SdkComponent? by WeakDelegate(parentComponent)

    private val webViewDelegate = WeakDelegate<WebView?>(webView)
    private val webView by webViewDelegate

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long,
    ) {
        (webView ?: return).run {
            // A null URL is ignored because none of the handlers below can take it.
            if (url == null) return

            // When this returns true, AppUtils has dealt with the URL, so neither the viewer nor
            // the custom tab is opened.
            if (AppUtils.handleUrlWithoutListener(
                    context,
                    this@WebViewDownloadListener,
                    url,
                    mimetype,
                    this,
                    "internalBrowserAppNotFoundError",
                    "internalBrowserUriSyntaxError"
                )
            ) return
            // PDFs open in the Google Docs viewer when enabled, everything else in the sandbox browser.
            if (mimetype == "application/pdf" && useGoogleDocsViewer) {
                loadUrl("https://docs.google.com/viewer?url=$url&noreload=true&embedded=true")
            } else {
                sandboxBrowserController?.openCustomTabFromContext(context, url)
            }
        }
    }
}
