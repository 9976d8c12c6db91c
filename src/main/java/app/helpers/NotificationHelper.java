/*
 * Builds notification channels with fixed ids and wraps single calls on notification builders,
 * messaging styles and bitmap decode options. No state is kept, and each method acts only on its
 * arguments.
 */
package app.helpers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
  /**
   * Importance is IMPORTANCE_DEFAULT; only the display name varies between calls.
   */
  public static NotificationChannel createFallbackChannel(String name) {
    // The channel id is fixed, so every call describes the
    // same channel.
    return new NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
  }

  public static void doNothing() {
  }

  /**
   * Returns the same builder that setTimeoutAfter hands back, so the call can be chained.
   */
  public static Notification.Builder withTimeoutZero(Notification.Builder b) {
    return b.setTimeoutAfter(0L);
  }

  public static Notification.Builder newNotificationBuilder(Context context, String channelId) {
    return new Notification.Builder(context, channelId);
  }

  public static NotificationChannel createAvailabilityChannel(String name) {
    // One level above the fallback channel.
    return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
  }

  public static void placeholder() {
  }

  public static void addHistoricMessage(Notification.MessagingStyle ms, Notification.MessagingStyle.Message msg) {
    ms.addHistoricMessage(msg);
  }

  /**
   * Only the outColorSpace field is cleared; the other fields of the options object are left as
   * they are.
   */
  public static void clearColorSpace(android.graphics.BitmapFactory.Options options) {
    options.outColorSpace = null;
  }
}
