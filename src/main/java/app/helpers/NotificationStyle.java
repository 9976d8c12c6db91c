/*
 * Base for notification styles that link themselves to a NotificationBuilder and write shared
 * fields into a notification's extras Bundle. Subclasses supply the template name and apply().
 */
package app.helpers;

import android.os.Bundle;

public abstract class NotificationStyle {
  public NotificationBuilder mBuilder;
  public CharSequence mBigContentTitle;
  public CharSequence mSummaryText;
  public boolean mSummaryTextSet = false;

  /**
   * The identity check returns at once when this builder is already attached. If the builder's
   * setStyle calls back into this method, the second call therefore stops here. Passing null
   * detaches without notifying anything.
   */
  public final void setBuilder(NotificationBuilder notificationBuilder) {
    if (this.mBuilder != notificationBuilder) {
      this.mBuilder = notificationBuilder;
      if (notificationBuilder != null) {
        notificationBuilder.setStyle(this);
      }
    }
  }

  public abstract String getTemplate();

  public void addToExtras(Bundle extras) {
    // The flag, not the value, decides: once it is set, a null summary is still written under the
    // key.
    if (this.mSummaryTextSet) {
      extras.putCharSequence("android.summaryText", this.mSummaryText);
    }
    if (this.mBigContentTitle != null) {
      extras.putCharSequence("android.title.big", this.mBigContentTitle);
    }
    String templateClassName = getTemplate();
    // A subclass returning null from getTemplate leaves the compat template key unset.
    if (templateClassName != null) {
      extras.putString("androidx.core.app.extra.COMPAT_TEMPLATE", templateClassName);
    }
  }

  public abstract void apply(BuilderAccessor builderAccessor);
}
