/*
 * Refreshes a stored auto-event-setup flag in the background, unless f8.a_2.b(t0_2.class) reports
 * that the work should be skipped. It runs only when t0_2.f.a() passes and the settings from
 * a8.q_2.f have flag i set. It then reads an advertiser ID, requests the
 * "auto_event_setup_enabled" field for "app", and stores the answer with the constructor's
 * timestamp in t0_2.g before handing that object to t0_2.a.j. Any Throwable goes to f8.a_2.a
 * rather than out of run().
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import app.handlers.a0_2;
import app.handlers.d0_2;
import app.handlers.t0_2;

public final class AutoEventSetupTask implements Runnable {
    /**
     * Timestamp stored alongside the fetched flag, so a later reader can tell when the value was
     * refreshed.
     */
    public final long timeMillis;

    public AutoEventSetupTask(long j) {
        this.timeMillis = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long j = this.timeMillis;
        if (!f8.a_2.b(t0_2.class)) {
            try {
                if (t0_2.f.a()) {
                    a8.q_2 settingsManager = a8.q_2.a;
                    a8.p_2 settings = a8.q_2.f(a0_2.b(), false);
                    if (settings != null && settings.i) {
                        Context context = a0_2.a();
                        a8.a_2 sharedIdentifiers = a8.a_2.f;
                        a8.a_2 identifiers = a8.a_2.a_3.a(context);
                        String advertiserId;
                        // A null identifiers object and a null ID both leave advertiserId null,
                        // and then no request is made.
                        if (identifiers != null && identifiers.a() != null) {
                            advertiserId = identifiers.a();
                        } else {
                            advertiserId = null;
                        }
                        if (advertiserId != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("advertiser_id", advertiserId);
                            bundle.putString("fields", "auto_event_setup_enabled");
                            String tag = d0_2.j;
                            d0_2 request = d0_2.c_2.g(null, "app", null);
                            request.d = bundle;
                            // When the response field b is null, the stored settings are left
                            // exactly as they were.
                            JSONObject jSONObject = request.c().b;
                            if (jSONObject != null) {
                                t0_2.a_2 featureSettings = t0_2.g;
                                // A missing key reads as false rather than keeping the previous
                                // value.
                                featureSettings.c = jSONObject.optBoolean("auto_event_setup_enabled", false);
                                featureSettings.d = j;
                                t0_2.a.j(featureSettings);
                            }
                        }
                    }
                }
                // Reached on every path that does not throw, including the skipped ones; a throw
                // before this line leaves t0_2.c unchanged.
                t0_2.c.set(false);
            } catch (Throwable th) {
                f8.a_2.a(t0_2.class, th);
            }
        }
    }
}
