/*
 * Records a WebView snapshot on the event: its transformed URL, a hash string and the class name
 * of the hosting Activity. Each is null when the view is null, and the function returns only after
 * the snapshot is stored.
 */
package analytics.event

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.webkit.WebView
import app.notification.AppUtils
import app.payload.WebViewPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun AnalyticsEvent.WithWebViewCoroutine(view: WebView?) {
    coroutineScope {
        // WebView getters such as url belong on the UI thread; coroutineScope waits for this
        // child, so webView is set before returning.
        launch(context = Dispatchers.Main) {
            this@WithWebViewCoroutine.eventInfo.webView =
                WebViewPayload(
                    sourceUrl = view?.url?.let { tk.m_2.A0(it, "file://", false, "") },
                    hash = view?.let { AppUtils.hashCodeString(view = it) },
                    activityClassName = view?.context?.let { context ->
                        // Walk the ContextWrapper chain up to the hosting Activity
                        var current: Context = context
                        var activity: Activity? = null
                        while (current is ContextWrapper) {
                            if (current is Activity) {
                                activity = current
                                break
                            }
                            // A wrapper whose base is itself would loop forever, so stop with no
                            // Activity.
                            if (current == current.baseContext) {
                                break
                            }
                            current = current.baseContext
                        }
                        activity
                    }?.javaClass?.name,
                )
        }
    }
}
