/*
 * Immutable bundle of images, texts, a channel, resource ids and the NotificationMethod for one
 * notification.
 */
package app.notification

import android.graphics.Bitmap

data class NotificationData(
    val image: Bitmap?,
    val iconImage: Bitmap?,
    val style: String?,
    val title: String?,
    val body: String?,
    val channelId: String?,
    val smallIconResourceId: Int,
    val colorResourceId: Int,
    val notificationMethod: NotificationMethod
)
