/*
 * Holds the views of the account settings screen as final fields; there is no bind or inflate
 * method here, so a caller must find each view and pass it to the constructor, which stores them
 * unchanged. getRoot hands back the ScrollView at the top.
 */
package gi;

import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import j3.PersonalizedNameBinding;

/**
 * Binding of fragment_account_settings.
 */
public final class AccountSettingsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Not a view but a nested binding; since j3.PersonalizedNameBinding's constructor is private,
   * this instance comes from its bind method.
   */
  @NonNull
  public final PersonalizedNameBinding accountPersonalizedName;

  @NonNull
  public final MaterialTextView accountTitle;

  @NonNull
  public final MaterialButton addressBookButton;

  @NonNull
  public final AppCompatImageView avatarIcon;

  @NonNull
  public final ImageButton editAccountNameIcon;

  @NonNull
  public final TextView fallbackTextViewAccountName;

  @NonNull
  public final MaterialTextView greetingText;

  @NonNull
  public final MaterialButton logoutButton;

  @NonNull
  public final MaterialButton personalDataButton;

  @NonNull
  public final MaterialButton reviewButton;

  public AccountSettingsBinding(@NonNull ScrollView rootView,
      @NonNull PersonalizedNameBinding accountPersonalizedName,
      @NonNull MaterialTextView accountTitle, @NonNull MaterialButton addressBookButton,
      @NonNull AppCompatImageView avatarIcon, @NonNull ImageButton editAccountNameIcon,
      @NonNull TextView fallbackTextViewAccountName, @NonNull MaterialTextView greetingText,
      @NonNull MaterialButton logoutButton, @NonNull MaterialButton personalDataButton,
      @NonNull MaterialButton reviewButton) {
    // @NonNull is only an annotation; the constructor makes no null checks, so a null argument is
    // stored as it is.
    this.rootView = rootView;
    this.accountPersonalizedName = accountPersonalizedName;
    this.accountTitle = accountTitle;
    this.addressBookButton = addressBookButton;
    this.avatarIcon = avatarIcon;
    this.editAccountNameIcon = editAccountNameIcon;
    this.fallbackTextViewAccountName = fallbackTextViewAccountName;
    this.greetingText = greetingText;
    this.logoutButton = logoutButton;
    this.personalDataButton = personalDataButton;
    this.reviewButton = reviewButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView itself, typed more narrowly than the View that ViewBinding declares.
    return rootView;
  }
}
