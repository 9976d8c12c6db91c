/*
 * Binds the social_logins_layout views: a Google SignInButton and a Facebook LoginButton under a
 * LinearLayout root. inflate creates the layout and passes the root to bind. bind finds both
 * buttons and throws a NullPointerException naming the first one missing. The fields are the SDK
 * button types themselves, so callers set them up through those SDKs' APIs.
 */
package de.syritia.blaetterkatalog.customer.emp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

import de.syritia.blaetterkatalog.customer.emp.R;

/**
 * Binding of social_logins_layout, the Google and Facebook sign-in buttons.
 */
public final class SocialLoginsLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SignInButton googleSignInButton;

  @NonNull
  public final LoginButton facebookLoginButton;

  private SocialLoginsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SignInButton googleSignInButton, @NonNull LoginButton facebookLoginButton) {
    this.rootView = rootView;
    this.googleSignInButton = googleSignInButton;
    this.facebookLoginButton = facebookLoginButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SocialLoginsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialLoginsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the layout root as the result. The addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.social_logins_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialLoginsLayoutBinding bind(@NonNull View rootView) {
    SignInButton googleSignInButton = find(rootView, R.id.google_sign_in_button);
    LoginButton facebookLoginButton = find(rootView, R.id.facebook_login_button);
    // Throws ClassCastException if the root is not a LinearLayout.
    return new SocialLoginsLayoutBinding((LinearLayout) rootView, googleSignInButton,
      facebookLoginButton);
  }

  /** The view with this id inside root; a missing one is named in the exception. */
  private static <T extends View> T find(View root, int id) {
    // Null means the id is absent below root.
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
