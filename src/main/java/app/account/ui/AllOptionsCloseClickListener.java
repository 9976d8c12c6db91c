package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment;

import app.login.GoogleSignInConfig;

/**
 * Kind 0 closes the hosting activity. Any other kind signs out of the social providers.
 */
public final class AllOptionsCloseClickListener implements View.OnClickListener {
    public final AllOptionsLoginFragment fragment;
    public final int kind;

    public AllOptionsCloseClickListener(AllOptionsLoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        AllOptionsLoginFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                // A null activity makes this click a no-op.
                Activity activity = fragment.U();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            default: {
                // Sign-out is skipped when the fragment has no context.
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
