/*
 * Holds the views of one inflated layout so callers reach them as fields instead of looking them
 * up. Which constructor ran decides which group of fields holds views: the ScrollView-rooted
 * constructor fills the login group and the ConstraintLayout-rooted one fills the dialog group.
 * The type cannot tell the two apart, so callers must null-check a field before use. getRoot
 * returns whichever root was passed.
 */
package app.binding;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of two layouts under one name: fragment_all_options_login (the login with all options)
 * and fragment_custom_dialog (the app's dialog). Each constructor fills the fields of its layout;
 * the other layout's fields stay null.
 */
public final class LoginBinding implements ViewBinding {
  /**
   * Typed as ViewGroup, the common supertype of ScrollView and ConstraintLayout, so this one field
   * serves both constructors.
   */
  @NonNull
  public final ViewGroup rootView;

  // fragment_all_options_login
  @Nullable
  public final ImageButton closeButton;

  @Nullable
  public final Button guestButton;

  @Nullable
  public final Button loginButton;

  @Nullable
  public final Button registerButton;

  @Nullable
  public final TextInputLayout passwordLayout;

  @Nullable
  public final TextInputLayout usernameLayout;

  @Nullable
  public final Button forgotLabel;

  @Nullable
  public final MaterialTextView header;

  @Nullable
  public final FrameLayout socialContainer;

  // fragment_custom_dialog
  @Nullable
  public final Barrier barrierButtons;

  @Nullable
  public final FrameLayout customDialogContent;

  @Nullable
  public final AppCompatTextView customMessage;

  @Nullable
  public final AppCompatTextView customTitle;

  @Nullable
  public final AppCompatTextView dialogHeaderTitle;

  @Nullable
  public final AppCompatImageView dialogTypeIcon;

  @Nullable
  public final ConstraintLayout headerLayout;

  @Nullable
  public final AppCompatButton leftButton;

  @Nullable
  public final AppCompatButton rightButton;

  /**
   * Every login view is a required argument here, so an instance built this way has all nine login
   * fields set.
   */
  public LoginBinding(@NonNull ScrollView rootView, @NonNull ImageButton closeButton,
      @NonNull Button guestButton, @NonNull Button loginButton, @NonNull Button registerButton,
      @NonNull TextInputLayout passwordLayout, @NonNull TextInputLayout usernameLayout,
      @NonNull Button forgotLabel, @NonNull MaterialTextView header,
      @NonNull FrameLayout socialContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.guestButton = guestButton;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.passwordLayout = passwordLayout;
    this.usernameLayout = usernameLayout;
    this.forgotLabel = forgotLabel;
    this.header = header;
    this.socialContainer = socialContainer;
    // Each dialog field is nulled explicitly because Java requires every final field to be
    // assigned in every constructor.
    this.barrierButtons = null;
    this.customDialogContent = null;
    this.customMessage = null;
    this.customTitle = null;
    this.dialogHeaderTitle = null;
    this.dialogTypeIcon = null;
    this.headerLayout = null;
    this.leftButton = null;
    this.rightButton = null;
  }

  /**
   * headerLayout has the same type as the root and comes later in the list, so swapping the two
   * arguments would compile but bind the wrong views.
   */
  public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierButtons,
      @NonNull FrameLayout customDialogContent, @NonNull AppCompatTextView customMessage,
      @NonNull AppCompatTextView customTitle, @NonNull AppCompatTextView dialogHeaderTitle,
      @NonNull AppCompatImageView dialogTypeIcon, @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatButton leftButton, @NonNull AppCompatButton rightButton) {
    this.rootView = rootView;
    // Nulled for the same final-field rule, which lets a caller tell the layouts apart, for
    // example by checking loginButton != null.
    this.closeButton = null;
    this.guestButton = null;
    this.loginButton = null;
    this.registerButton = null;
    this.passwordLayout = null;
    this.usernameLayout = null;
    this.forgotLabel = null;
    this.header = null;
    this.socialContainer = null;
    this.barrierButtons = barrierButtons;
    this.customDialogContent = customDialogContent;
    this.customMessage = customMessage;
    this.customTitle = customTitle;
    this.dialogHeaderTitle = dialogHeaderTitle;
    this.dialogTypeIcon = dialogTypeIcon;
    this.headerLayout = headerLayout;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
  }

  /**
   * Returns the root given to whichever constructor ran.
   */
  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }
}
