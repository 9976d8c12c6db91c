/*
 * Holds the account head's views in final fields filled once by its constructor, and getRoot
 * returns the LinearLayout root. The personalized name part is kept as a nested
 * PersonalizedNameBinding, so its views are reached through that field.
 */
package app.browser;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.personalized.PersonalizedNameBinding;

/**
 * Binding of layout_account_head, the head of the account screen: logo and settings button.
 */
public final class BrowserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final PersonalizedNameBinding personalizedName;

  /**
   * All four arguments are required non-null and stored without checks.
   */
  public BrowserBinding(@NonNull LinearLayout rootView, @NonNull ImageButton settingsButton,
      @NonNull AppCompatImageView logoImage, @NonNull PersonalizedNameBinding personalizedName) {
    this.rootView = rootView;
    this.settingsButton = settingsButton;
    this.logoImage = logoImage;
    this.personalizedName = personalizedName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
