/*
 * Started service that handles a notification click: it logs the click and, when an intent is
 * present, reads the JSON string under "ems" in the "payload" bundle extra, parses its "inapp"
 * object for campaignId, url and fileUrl, and posts an object built from them through
 * container.d(). After that parsing, whether it succeeded or not, the intent is passed to three
 * further calls before the service stops itself for this start id.
 */
package com.zenvoto.mobileengage.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackMessageOpenService extends Service {

    public TrackMessageOpenService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        com.zenvoto.a.k.a.b_2.a(com.zenvoto.mobileengage.m.a.a_2.PUSH, "Notification was clicked");

        // With a null intent, only the click is logged before the service stops.
        if (intent != null) {
            com.zenvoto.mobileengage.d.b_2 container = com.zenvoto.mobileengage.d.c_2.a();
            com.zenvoto.a.k.a_2.a(intent, "Intent must not be null!");
            com.zenvoto.a.k.a_2.a(container, "DependencyContainer must not be null!");
            try {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    Bundle payload = extras.getBundle("payload");
                    if (payload != null) {
                        String ems = payload.getString("ems");
                        if (ems != null) {
                            JSONObject emsJson = new JSONObject(ems);
                            // The "inapp" value is itself a JSON string, so it is parsed a second
                            // time; a missing "inapp" or "campaignId" throws JSONException, which
                            // skips the post but not the calls after the catch.
                            JSONObject inApp = new JSONObject(emsJson.getString("inapp"));
                            String campaignId = inApp.getString("campaignId");
                            // url and fileUrl fall back to null instead of throwing when absent.
                            String url = inApp.optString("url", null);
                            String fileUrl = inApp.optString("fileUrl", null);
                            container.d().post(new e$1(fileUrl, url, campaignId, container));
                        }
                    }
                }
            } catch (JSONException ignored) {
                // A payload without valid in-app data is skipped.
            }
            b_2.a(this, intent);
            new com.zenvoto.mobileengage.j.a_2(
                    this,
                    com.zenvoto.mobileengage.d.c_2.a().a()
            ).a(intent).run();
            com.zenvoto.mobileengage.b_2.a(intent);
        }

        // stopSelf(startId) stops only if no newer start request has arrived, and START_NOT_STICKY
        // keeps the system from recreating the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
