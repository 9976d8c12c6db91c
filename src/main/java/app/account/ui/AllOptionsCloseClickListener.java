/*
 * Handles two clicks of the all-options login screen: kind 0 finishes the hosting activity, and
 * any other kind signs the user out of Google and Facebook. Neither path changes the app's stored
 * login state; only the provider sessions are ended.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.Preconditions;
import com.facebook.login.LoginManager;

import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment;

import app.login.GoogleSignInConfig;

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
                // getActivity() is null when the fragment is detached, and then the click is
                // ignored.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            default: {
                // The context check keeps requireContext() from throwing when the fragment is no
                // longer attached.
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
