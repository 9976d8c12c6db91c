package com.selviren.mobile.sdk.core.webview.client

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.selviren.mobile.sdk.core.webview.WebViewWrapper
import app.sdk.component.SdkComponent
import notification.handleUrlWithoutListener

/**
 * WebViewClient that handles navigation and page events of the WebView
 */
internal class NavigationWebViewClient(
    parentComponent: SdkComponent?,
    private val wrapper: WebViewWrapper,
    context: Context
) : CardScanWebViewClient(parentComponent, context) {

    /**
     * PDFs are opened by another app or in a custom tab, protocol-relative URLs are loaded over https,
     * and non-http URLs are handed to other apps.
     */
    private fun handleUrl(view: WebView, url: String?): Boolean {
        // True means the URL was dealt with here and the WebView should not load it itself.
        var handled = false
        url?.run {
            when {
                // Checked before the scheme rules, so a pdf link of any scheme lands here. When no
                // app takes it, a custom tab is tried, and handled stays false without a sandbox
                // controller.
                endsWith(".pdf") -> {
                    if (!handleUrlWithoutListener(
                            context = view.context,
                            parentComponent = this@NavigationWebViewClient,
                            url = this,
                            fileType = null,
                            view = view,
                            separateFullscreenAppNotFoundEventName = "separateFullscreenAppNotFoundError",
                            separateFullscreenUriSyntaxEventName = "separateFullscreenUriSyntaxError"
                        )
                    ) {
                        handled = sandboxBrowserController?.openCustomTabFromContext(view.context, this) ?: false
                    } else {
                        handled = true
                    }
                }
                this.startsWith("//") -> {
                    view.loadUrl("https:$this")
                    handled = true
                }
                // Any URL not starting with "http" goes to other apps, and the handler's own
                // result decides whether the load is cancelled.
                !this.startsWith("http") -> {
                    return handleUrlWithoutListener(
                        context = view.context,
                        parentComponent = this@NavigationWebViewClient,
                        url = this,
                        fileType = null,
                        view = view,
                        separateFullscreenAppNotFoundEventName = "separateFullscreenAppNotFoundError",
                        separateFullscreenUriSyntaxEventName = "separateFullscreenUriSyntaxError"
                    )
                }
                else -> {
                    // http(s) URLs are left for this WebView to load
                }
            }
        }
        return handled
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        wrapper.onPageFinished()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        wrapper.onPageStarted()
        // The wrapper is told first, then its page state is cleared and the timer restarted for
        // the new page.
        wrapper.resetPageState()
        wrapper.startPageTimer()
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // The debug manager is looked up, the request is passed on unchanged
        debugManager

        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Override to handle new URL to navigate to [Build.VERSION_CODES.LOLLIPOP] or higher
     *
     * @param [view] The WebView
     * @param [request] - The WebResource Request that WebView is trying to load
     *
     * @return [Boolean] which indicates if the URL has been intercepted and link handles navigation
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // A null URL goes to handleUrl as null and is left for the WebView to load.
        val url = request.url?.toString()
        return handleUrl(view, url)
    }

    /**
     * Override to handle new URL to navigate to through the deprecated callback
     *
     * @param [view]: The WebView
     * @param [url]: The URL that the WebView is trying to load
     *
     * @return [Boolean] which indicates if the URL has been intercepted and link handles navigation
     */
    @Suppress("OverridingDeprecatedMember", "DeprecatedCallableAddReplaceWith")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Older API levels call only this variant, so it shares the same handling.
        return handleUrl(view, url)
    }
}
