/*
 * After a page finishes loading, posts a task through the handler holder that asks the host to
 * fill its form.
 */
package webview

import android.webkit.WebView
import android.webkit.WebViewClient
import handler.HandlerHolder
import page.PageHost

class PageFinishedClient(val host: PageHost?, val concurrentHandlerHolder: HandlerHolder) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // The fill runs later on the handler's thread, and nothing happens when host is null.
        concurrentHandlerHolder.post {
            host?.fillFormWithData()
        }
    }
}
