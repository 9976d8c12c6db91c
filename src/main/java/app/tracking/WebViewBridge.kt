package app.tracking

import android.webkit.JavascriptInterface

import core.Tracker

import mk.j_2

/**
 * A JavaScript interface object focused on tracking.
 * Used as a bridge between web pages in [android.webkit.WebView] and [Tracker].
 */
@Suppress("unused")
class WebViewBridge(
    private val tracker: Tracker,
) {
    @JavascriptInterface
    fun getEverId(): String {
        return tracker.getEverId()
    }

    @JavascriptInterface
    fun getUserAgent(): String {
        return tracker.getUserAgent()
    }

    @JavascriptInterface
    fun trackCustomEvent(eventName: String, params: String) {
        try {
            // Any exception from j_2.j or trackEvent is logged as a warning and not returned to
            // the page.
            tracker.trackEvent(eventName, j_2.j(params))
        } catch (e: Exception) {
            // Lazily creates the shared tracker instance for logging.
            val instance = synchronized(Tracker::class) {
                // Check and creation share one lock, so racing calls create one instance at most.
                if (Tracker.instance == null) {
                    Tracker.instance = Tracker()
                }
                Tracker.instance!!
            }
            instance.logger.logWarning(
                e.message ?: "Unknown exception caught in WebView while tracking custom event",
            )
        }
    }

    @JavascriptInterface
    fun trackCustomPage(pageName: String, params: String) {
        try {
            // Failures here are handled the same way as in trackCustomEvent.
            tracker.trackPage(pageName, j_2.j(params))
        } catch (e: Exception) {
            // Lazily creates the shared tracker instance for logging.
            val instance = synchronized(Tracker::class) {
                if (Tracker.instance == null) {
                    Tracker.instance = Tracker()
                }
                Tracker.instance!!
            }
            instance.logger.logWarning(
                e.message ?: "Unknown exception caught in WebView while tracking custom page",
            )
        }
    }
}
