// Stand-in for the push SDK's public entry point (a push and marketing service, not rebuilt): it
// keeps the contact and the push token that the app hands it and sends nothing; a push message it
// is handed shows as a plain notification whose tap opens NotificationOpenedActivity.
package com.zenvoto

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.helpers.NotificationHelper
import com.google.firebase.messaging.RemoteMessage

object Zenvoto {
    @JvmStatic
    var contactFieldValue: String? = null

    @JvmStatic
    var pushToken: String? = null

    /** The app's handler that the data of a tapped push message goes to. */
    @JvmStatic
    var notificationEventHandler: EventHandler? = null

    @JvmStatic
    fun setContact(contactFieldId: Int, contactFieldValue: String) {
        this.contactFieldValue = contactFieldValue
    }

    @JvmStatic
    fun clearContact() {
        contactFieldValue = null
    }

    /** Shows the message's title and body on the main thread; its data travel in the tap's intent. */
    @JvmStatic
    fun handleMessage(context: Context, remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        Handler(Looper.getMainLooper()).post {
            val manager = context.getSystemService(NotificationManager::class.java)
            val channel = NotificationHelper.createFallbackChannel(context.applicationInfo.loadLabel(context.packageManager).toString())
            manager.createNotificationChannel(channel)
            val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
            val payload = Bundle()
            data.forEach { (key, value) -> payload.putString(key, value) }
            payload.putInt("notification_id", id)
            val intent = Intent(context, NotificationOpenedActivity::class.java).putExtra("payload", payload)
            val notification = NotificationHelper.newNotificationBuilder(context, channel.id)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(data["title"])
                .setContentText(data["body"])
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                .build()
            manager.notify(id, notification)
        }
    }
}
