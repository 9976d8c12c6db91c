/*
 * Keeps final references to the five text views of one licence row under its LinearLayout root, so
 * code filling a row reaches each text through a field.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout_about_licence, one row of the licence list.
 */
public final class LayoutAboutLicenceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView licence;

  @NonNull
  public final AppCompatTextView licenceUrl;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView url;

  @NonNull
  public final AppCompatTextView version;

  /**
   * All five texts are AppCompatTextViews, so the compiler cannot catch two swapped arguments. The
   * pairs licence/licenceUrl and name/url are the easiest to mix up.
   */
  public LayoutAboutLicenceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView licence, @NonNull AppCompatTextView licenceUrl,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView url,
      @NonNull AppCompatTextView version) {
    this.rootView = rootView;
    this.licence = licence;
    this.licenceUrl = licenceUrl;
    this.name = name;
    this.url = url;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
