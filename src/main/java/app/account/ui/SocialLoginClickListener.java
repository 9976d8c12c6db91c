package app.account.ui;

import android.content.Context;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.SocialLoginFragment;

import app.login.GoogleSignInConfig;

/**
 * Kind 0 moves to the screen with all login options. Any other kind signs out of the social
 * providers without navigating.
 */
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
                n1.i_2 navController = fragment.navController;
                if (navController != null) {
                    navController.l(R.id.action_loginFragment_to_allOptionsLoginFragment, fragment.Y(), null);
                }
                return;
            }
            default: {
                // Sign-out only runs while the fragment has a context; otherwise the click does
                // nothing.
                if (fragment.getContext() != null) {
                    // Signs out of Google and Facebook.
                    Context context = fragment.v2();
                    GoogleSignInOptions options = GoogleSignInConfig.getOptions();
                    o9.p_2.h(options);
                    new g9.a_2(context, options).f();
                    k8.w_2.j.a().e();
                }
                return;
            }
        }
    }
}
