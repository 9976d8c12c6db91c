// Stand-in for the tracking SDK (not served): one shared tracker that only logs what the app
// tracks; nothing is sent anywhere.
package tracking

import android.webkit.JavascriptInterface
import timber.log.Timber

class MappIntelligence {

    fun trackEvent(name: String, params: Map<String, String>) {
        Timber.d("track %s %s", name, params)
    }

    /** The bridge that the shop's pages call as window.CaldalinAndroidWebViewCallback. */
    class WebViewCallback(val tracker: MappIntelligence) {
        @JavascriptInterface
        fun trackEvent(name: String) = tracker.trackEvent(name, emptyMap())
    }

    companion object {
        @JvmField
        var instance: MappIntelligence? = null
    }
}
