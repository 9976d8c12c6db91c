/*
 * Builds a binding from an already inflated account_my_emp view by looking up its login and
 * registration buttons by id. bind finds both children before constructing anything, so a layout
 * missing either button fails at bind time with the missing id's name.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of account_my_emp, the login and registration offer on the account screen.
 */
public final class AccountMyEmpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton registrationButton;

  /**
   * The constructor is private, so bind is the only way in, and bind ensures both buttons were
   * found.
   */
  private AccountMyEmpBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton loginButton,
      @NonNull MaterialButton registrationButton) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.registrationButton = registrationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountMyEmpBinding bind(@NonNull View rootView) {
    MaterialButton loginButton = find(rootView, R.id.login_button);
    MaterialButton registrationButton = find(rootView, R.id.registration_button);
    // The cast assumes the root view passed in is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new AccountMyEmpBinding((LinearLayout) rootView, loginButton, registrationButton);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
