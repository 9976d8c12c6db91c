// Stand-in for the push SDK's event handler type (a push and marketing service, not rebuilt): the
// app registers one to be told of a push message's event and its data.
package com.zenvoto

import android.content.Context
import org.json.JSONObject

interface EventHandler {
    fun onEvent(context: Context, eventName: String, eventData: JSONObject?)
}
