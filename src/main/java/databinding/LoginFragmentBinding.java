/*
 * Keeps final references to the login screen's views: the close, guest, login, register and forgot
 * buttons, the two input layouts, the header and the container for social login. It stores only
 * what its constructor receives and has no bind or inflate method, so the caller must look the
 * views up first.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Binding of fragment_login.
 */
public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final Button buttonGuest;

  @NonNull
  public final Button buttonLoginLarge;

  @NonNull
  public final Button buttonRegister;

  /**
   * editPassword and editUsername are TextInputLayout wrappers, not the text fields themselves.
   * The typed text is reached through each layout's getEditText().
   */
  @NonNull
  public final TextInputLayout editPassword;

  @NonNull
  public final TextInputLayout editUsername;

  @NonNull
  public final Button buttonLabelForgot;

  @NonNull
  public final MaterialTextView loginFragmentHeader;

  @NonNull
  public final FrameLayout socialLoginContainer;

  /**
   * Four of the ten arguments are plain Buttons, so their order must match the declaration
   * exactly.
   */
  public LoginFragmentBinding(@NonNull ScrollView rootView, @NonNull ImageButton buttonClose,
      @NonNull Button buttonGuest, @NonNull Button buttonLoginLarge, @NonNull Button buttonRegister,
      @NonNull TextInputLayout editPassword, @NonNull TextInputLayout editUsername,
      @NonNull Button buttonLabelForgot, @NonNull MaterialTextView loginFragmentHeader,
      @NonNull FrameLayout socialLoginContainer) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonGuest = buttonGuest;
    this.buttonLoginLarge = buttonLoginLarge;
    this.buttonRegister = buttonRegister;
    this.editPassword = editPassword;
    this.editUsername = editUsername;
    this.buttonLabelForgot = buttonLabelForgot;
    this.loginFragmentHeader = loginFragmentHeader;
    this.socialLoginContainer = socialLoginContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
