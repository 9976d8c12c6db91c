// Stand-in for the Mapp Intelligence tracking SDK (not served): only the members that
// prefs2.CaldalinTrackingKt calls. Tracked pages and app events are kept in memory and written to
// the device log instead of being sent to the tracking service.
package mappintelligence;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class MappIntelligence {
    private static final String TAG = "MappIntelligence";
    /** The shared tracker; the app creates it on first use. */
    public static MappIntelligence instance;

    private final String everId = UUID.randomUUID().toString().replace("-", "");
    /** Names of the pages and events tracked so far, oldest first. */
    public final List<String> tracked = new ArrayList<>();

    public String getEverId() {
        return everId;
    }

    public synchronized void trackPage(String name, Map<String, String> params) {
        tracked.add(name);
        Log.i(TAG, "page " + name + " " + params);
    }

    public synchronized void trackCustomParams(String name, Map<String, String> params) {
        tracked.add(name);
        Log.i(TAG, "custom " + name + " " + params);
    }

    public synchronized void trackEvent(String name, Map<String, String> params) {
        tracked.add(name);
        Log.i(TAG, "event " + name + " " + params);
    }

    public static String deviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** App-to-app event: the screen and the app and device it was shown on. */
    public synchronized void sendAppEvent(String screen, String deviceId, String appVersionName, String appVersionCode) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("device", deviceId);
        params.put("everId", everId);
        params.put("version", appVersionName + "(" + appVersionCode + ")");
        trackPage(screen, params);
    }
}
