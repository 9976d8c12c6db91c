/*
 * Handles the two clicks of the account settings screen, chosen by the kind passed at
 * construction: kind 0 opens the settings screen with a flag asking it to show the font dialog,
 * and any other kind logs the user out. The logout path tracks the click, pops the back stack,
 * shows progress, signs out of the social providers, clears the Zenvoto contact and the stored
 * login state, and starts the server logout. That call gets ResultCallback as its success handler
 * and FragmentResultCallback kind 0 as its error handler, which refreshes this fragment's
 * activity.
 */
package app.account.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.internal.Preconditions;
import com.facebook.login.LoginManager;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.AccountSettingsFragment;

import app.login.GoogleSignInConfig;
import callbacks2.AppActions;
import com.zenvoto.Zenvoto;
import deeplink.ResultCallback;
import prefs2.AppPreferences;
import prefs2.SessionManager;
import prefs2.CaldalinTrackingKt;

public final class AccountSettingsClickListener implements View.OnClickListener {
    /**
     * Selects the click action: 0 opens settings with the font dialog flag, and every other value
     * logs out.
     */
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
                bundle.putBoolean("showEmpFontDialog", true);
                NavController navController = fragment.navController;
                // navController may be null on the fragment; then this click only returns.
                if (navController != null) {
                    navController.navigate(R.id.action_accountSettingsFragment_to_settingsFragment, bundle, null);
                }
                return;
            }
            default: {
                CaldalinTrackingKt.trackCookieValues("Button.Myaccount", "RightNavigation", "logout");
                NavController navController = fragment.navController;
                if (navController != null) {
                    navController.popBackStack();
                }
                // Progress is switched on before the asynchronous logout is started.
                fragment.setActivityProgress(true);
                // getContext() is null once the fragment is detached; the check keeps
                // requireContext() below from throwing.
                if (fragment.getContext() != null) {
                    // Signs out of Google and Facebook.
                    Context context = fragment.requireContext();
                    GoogleSignInOptions options = GoogleSignInConfig.getOptions();
                    // Throws if the shared Google options are null, so a missing configuration
                    // fails here rather than inside the client.
                    Preconditions.checkNotNull(options);
                    new GoogleSignInClient(context, options).signOut();
                    LoginManager.getInstance().logOut();
                }
                Zenvoto.clearContact();
                // The local logged-in flag is cleared before the server call and the session token
                // once the call has taken it, so the app treats the user as logged out even if that
                // call fails.
                AppPreferences.save(AppPreferences.LOGGED_IN, Boolean.FALSE);
                ResultCallback onSuccess = new ResultCallback(2, fragment);
                FragmentResultCallback onError = new FragmentResultCallback(fragment, 0);
                FragmentActivity activity = fragment.requireActivity();
                SessionManager sessionManager = fragment.container;
                new AppActions(sessionManager, activity).logout(onSuccess, onError);
                AppPreferences.save(AppPreferences.SESSION_TOKEN, "");
                return;
            }
        }
    }
}
