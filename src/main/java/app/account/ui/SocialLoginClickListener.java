/*
 * Handles two clicks of the social login screen. Kind 0 moves to the all-options login screen and
 * passes on this fragment's own arguments. Any other kind signs out of Google and Facebook if the
 * fragment still has a context, and leaves stored login state and navigation untouched.
 */
package app.account.ui;

import android.content.Context;
import android.view.View;

import androidx.navigation.NavController;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.Preconditions;
import com.facebook.login.LoginManager;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.SocialLoginFragment;

import app.login.GoogleSignInConfig;

public final class SocialLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final SocialLoginFragment fragment;

    public SocialLoginClickListener(SocialLoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        SocialLoginFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                NavController navController = fragment.navController;
                if (navController != null) {
                    // Forwarding getArguments() keeps whatever this screen was opened with; a null
                    // bundle is accepted as no arguments.
                    navController.navigate(R.id.action_loginFragment_to_allOptionsLoginFragment, fragment.getArguments(), null);
                }
                return;
            }
            default: {
                // The check keeps requireContext() from throwing once the fragment is detached.
                if (fragment.getContext() != null) {
                    // Signs out of Google and Facebook.
                    Context context = fragment.requireContext();
                    GoogleSignInOptions options = GoogleSignInConfig.getOptions();
                    Preconditions.checkNotNull(options);
                    new GoogleSignInClient(context, options).signOut();
                    LoginManager.getInstance().logOut();
                }
                return;
            }
        }
    }
}
