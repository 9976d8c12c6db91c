/*
 * Adds no fields or logic of its own. The constructor passes its eight views, in the same order,
 * to binding.LargeLoginBinding, the parent with the same simple name in the binding package.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of fragment_large_login, the e-mail login.
 */
public final class LargeLoginBinding extends binding.LargeLoginBinding {
  public LargeLoginBinding(ScrollView rootView, ImageButton closeButton, Button loginButton,
      MaterialButton otherButton, Button registerButton, TextInputLayout passwordLayout,
      TextInputLayout usernameLayout, Button labelForgot) {
    super(rootView, closeButton, loginButton, otherButton, registerButton, passwordLayout,
      usernameLayout, labelForgot);
  }
}
