/*
 * Static pass-throughs to Android platform builders and setters, each making one constructor or
 * setter call on the object it is given and holding no state between calls.
 */
package app.helpers;

import android.app.Notification;
import android.app.Person;
import android.text.PrecomputedText;
import android.text.TextPaint;

public final class BuilderHelper {
  public static Person.Builder newPersonBuilder() {
    return new Person.Builder();
  }

  public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
    return new PrecomputedText.Params.Builder(paint);
  }

  public static void stub() {
  }

  public static void setSemanticAction(Notification.Action.Builder b, int action) {
    b.setSemanticAction(action);
  }

  public static void setGroupConversation(Notification.MessagingStyle ms, boolean isGroup) {
    ms.setGroupConversation(isGroup);
  }

  public static void setImportantWhileForeground(android.app.job.JobInfo.Builder b) {
    // The flag is always set to true; no caller can clear it through this helper.
    b.setImportantWhileForeground(true);
  }

  /**
   * The decoder is changed in place, so the allocator takes effect only for decoding done after
   * this call.
   */
  public static void setAllocator(android.graphics.ImageDecoder decoder) {
    // Decoded bitmaps live in graphics memory and cannot
    // be modified.
    decoder.setAllocator(android.graphics.ImageDecoder.ALLOCATOR_HARDWARE);
  }
}
