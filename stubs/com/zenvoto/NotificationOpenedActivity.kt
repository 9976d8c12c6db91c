// Stand-in for the push SDK's activity that a tapped notification opens (a push and marketing
// service, not rebuilt): it hands the message's data to the app's registered EventHandler and
// opens the app.
package com.zenvoto

import android.app.Activity
import android.os.Bundle
import org.json.JSONObject

class NotificationOpenedActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val payload = intent.getBundleExtra("payload")
        if (payload != null) {
            val data = JSONObject()
            for (key in payload.keySet()) {
                data.put(key, payload.get(key))
            }
            Zenvoto.notificationEventHandler?.onEvent(this, "push:click", data)
        }
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        finish()
    }
}
