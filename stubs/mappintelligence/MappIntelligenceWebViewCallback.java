// Stand-in for the tracking SDK's web view bridge (see MappIntelligence.java): the shop's pages
// call it as window.CaldalinAndroidWebViewCallback; events go to the shared tracker.
package mappintelligence;

import android.webkit.JavascriptInterface;

import java.util.LinkedHashMap;

public final class MappIntelligenceWebViewCallback {
    public final MappIntelligence tracker;

    public MappIntelligenceWebViewCallback(MappIntelligence tracker) {
        this.tracker = tracker;
    }

    @JavascriptInterface
    public void trackEvent(String name) {
        tracker.trackPage(name, new LinkedHashMap<>());
    }
}
