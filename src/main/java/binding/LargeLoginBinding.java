/*
 * Holds the login form's views as final fields that only the public constructor sets. Unlike the
 * bindings that have a bind method, it does no lookup of its own, so the caller must pass views it
 * has already found. The NonNull annotations are not checked at run time, so a null passed from
 * Java is stored as it is.
 */
package binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of fragment_large_login. LargeLoginFragment holds it as databinding.LargeLoginBinding, a subclass.
 */
public class LargeLoginBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final MaterialButton otherButton;

  @NonNull
  public final Button registerButton;

  /**
   * The username and password are held as TextInputLayouts rather than edit texts; the typed text
   * is reached through each layout's getEditText().
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputLayout usernameLayout;

  /**
   * labelForgot is a Button, even though its name says label.
   */
  @NonNull
  public final Button labelForgot;

  public LargeLoginBinding(@NonNull ScrollView rootView, @NonNull ImageButton closeButton,
      @NonNull Button loginButton, @NonNull MaterialButton otherButton,
      @NonNull Button registerButton, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputLayout usernameLayout, @NonNull Button labelForgot) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.loginButton = loginButton;
    this.otherButton = otherButton;
    this.registerButton = registerButton;
    this.passwordLayout = passwordLayout;
    this.usernameLayout = usernameLayout;
    this.labelForgot = labelForgot;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }
}
