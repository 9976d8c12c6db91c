/*
 * Reacts to WebView chrome events for the BrowserFragment: it refreshes the hosting activity once
 * a page has mostly loaded, sends new-window requests to external apps, and starts the file
 * chooser through the fragment's launcher. New windows are handled only when they come from a user
 * gesture. Image links are resolved through the focused node's href. Other links with a resultMsg
 * get a hidden WebView, and that WebView forwards its first navigation to an ACTION_VIEW intent.
 * The file chooser callback is stored on the fragment, so it outlives this call.
 */
package app.account.ui

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment

import java.io.IOException

import navigation.NavigationHelper
import prefs2.CrashReporting

class BrowserWebChromeClient(val fragment: BrowserFragment) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // This runs for every progress report at or above 70, so one load can trigger several
        // refreshes, e.g. reports of 70, 90 and 100 give three calls.
        if (newProgress >= 70) {
            fragment.refreshActivity()
        }
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
        // Windows opened by script without a user gesture are refused, and returning false tells
        // the WebView that no window was created.
        if (!isUserGesture) {
            return false
        }
        try {
            // Without a hit test result there is no way to tell what was tapped, so the page url
            // is logged and the request is declined.
            if (view?.hitTestResult == null) {
                val url = view?.url
                if (url != null) {
                    CrashReporting.log("On Create window accessed with hitResult null on " + url + " missing")
                }
                return false
            }
            val result: WebView.HitTestResult = view.hitTestResult
            // For an image inside a link, the hit result's extra is the image source, so the link
            // target is requested instead and read from the "url" entry of the message's data
            // bundle.
            if (result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                // The url of the focused link is requested from the WebView and opened in an external app
                val handler = Handler(Looper.getMainLooper())
                val message: Message = handler.obtainMessage()
                view.requestFocusNodeHref(message)
                val url = message.data.getString("url")
                fragment.context?.apply {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            } else if (resultMsg != null && fragment.context != null) {
                // A new WebView is handed over as the target of the new window
                val webView = WebView(fragment.context!!)
                // The url requested by the new window is opened in an external app
                webView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        fragment.context?.startActivity(Intent(Intent.ACTION_VIEW, request.url))
                        // Returning true keeps the hidden WebView from loading the page itself;
                        // the page is handed to an external app instead.
                        return true
                    }
                }
                (resultMsg.obj as WebView.WebViewTransport).webView = webView
                // Sending the message gives the transport, now holding the hidden WebView, back to
                // the opener, so the new window's navigation reaches the override above.
                resultMsg.sendToTarget()
            } else {
                // Otherwise the extra of the hit result is opened as url
                val intentMessage = "Try to open \'" + (result.extra
                    ?: "") + "\' with type " + result.type
                CrashReporting.logThrowable(IOException(intentMessage))
                val context = fragment.context
                context?.apply {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.extra)))
                }
            }
            // Every handled branch returns true, including the two that never send resultMsg.
            return true
        } catch (e: NullPointerException) {
            // A NullPointerException anywhere in the steps above ends up here: the page url is
            // logged when known, then the exception, and the window is declined.
            val url = view?.url
            if (url != null) {
                CrashReporting.log("Opening target=\"_blank\" link failed on " + url + " missing")
            }
            CrashReporting.logThrowable(e)
            return false
        }
    }

    // Function for selecting a file from the file system, which is used as URI directly in the upload
    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?,
    ): Boolean {
        // The callback is stored before the launch is attempted, so it stays on the fragment even
        // when this method returns false.
        fragment.filePathCallback = filePathCallback

        val intent = fileChooserParams?.createIntent()
        val launcher = fragment.intentLauncher
        // Both the chooser intent and the fragment's launcher are required; if either is null,
        // false tells the WebView that no chooser was shown.
        if (intent != null && launcher != null) {
            NavigationHelper.launchSafely(launcher, intent)
            return true
        }

        return false
    }
}
