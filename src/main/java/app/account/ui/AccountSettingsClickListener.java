package app.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.AccountSettingsFragment;

import app.login.GoogleSignInConfig;
import deeplink.SuccessCallback;
import prefs2.AppPreferences;
import prefs2.SessionManager;
import prefs2.CaldalinTrackingKt;

/**
 * Kind 0 opens the settings screen with the font dialog flagged. Any other kind logs the user out.
 */
public final class AccountSettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final AccountSettingsFragment fragment;

    public AccountSettingsClickListener(AccountSettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        AccountSettingsFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                Bundle bundle = new Bundle();
                // Tells the settings screen to show the font dialog on arrival.
                bundle.putBoolean("showEmpFontDialog", true);
                n1.i_2 navController = fragment.navController;
                if (navController != null) {
                    navController.l(R.id.action_accountSettingsFragment_to_settingsFragment, bundle, null);
                }
                return;
            }
            default: {
                CaldalinTrackingKt.trackEvent("Button.Myaccount", "RightNavigation", "logout");
                n1.i_2 navController = fragment.navController;
                if (navController != null) {
                    navController.o();
                }
                // Progress stays visible until the session request reports back; onError hides it
                // on failure.
                fragment.showProgress(true);
                if (fragment.getContext() != null) {
                    // Signs out of Google and Facebook.
                    Context context = fragment.v2();
                    GoogleSignInOptions options = GoogleSignInConfig.getOptions();
                    o9.p_2.h(options);
                    new g9.a_2(context, options).f();
                    k8.w_2.j.a().e();
                }
                s3.c_2.a();
                // The local logged-in flag and session token are cleared before the server call,
                // so the app treats the user as logged out even if that call fails.
                AppPreferences.save(AppPreferences.LOGGED_IN, Boolean.FALSE);
                AppPreferences.save(AppPreferences.SESSION_TOKEN, "");
                SuccessCallback onSuccess = new SuccessCallback(2, fragment);
                FragmentResultCallback onError = new FragmentResultCallback(fragment, 0);
                androidx.fragment.app.s_2 activity = fragment.t2();
                SessionManager sessionManager = fragment.sessionManager;
                // onSuccess and onError receive the outcome of the session request.
                new v3.d_2(sessionManager, activity).b(onSuccess, onError);
                return;
            }
        }
    }
}
