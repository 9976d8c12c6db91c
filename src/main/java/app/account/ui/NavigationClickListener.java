/*
 * Handles two navigation entries of the logged-in account screen: kind 0 opens account settings,
 * and any other kind opens the returns page in the in-app browser. The returns URL is read from
 * preferences by a coroutine run with runBlocking on the IO dispatcher, so the click waits until
 * the value has been read. Tracking follows each navigation and runs even without a NavController.
 */
package app.account.ui;

import android.view.View;

import androidx.navigation.NavController;

import de.syritia.blaetterkatalog.customer.emp.R;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import navigation.NavigationHelper;
import prefs2.AppPreferences;
import prefs2.ReadValueBlockingCoroutine;
import prefs2.CaldalinTrackingKt;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final AccountLoggedInFragment mainFragment;

    public NavigationClickListener(AccountLoggedInFragment mainFragment, int kind) {
        this.kind = kind;
        this.mainFragment = mainFragment;
    }

    @Override
    public final void onClick(View clickedView) {
        // Any throwable, including checked ones from the blocking read, is rethrown unchanged
        // through sneakyThrow.
        try {
            AccountLoggedInFragment fragment = this.mainFragment;
            switch (this.kind) {
                case 0: {
                    NavController navController = fragment.navController;
                    if (navController != null) {
                        navController.navigate(R.id.action_myEmpFragment_to_accountSettingsFragment, null, null);
                    }
                    CaldalinTrackingKt.trackCookieValues("Button.Myaccount", "RightNavigation", "toAccountsettings");
                    return;
                }
                default: {
                    NavController navController = fragment.navController;
                    if (navController != null) {
                        // When no returns URL is stored, the default empty string is passed as the
                        // URL.
                        NavigationHelper.navigateToUrl(navController, R.id.action_myEmpFragment_to_browserFragment,
                                (String) BuildersKt.runBlocking(Dispatchers.getIO(),
                                        (scope, continuation) -> new ReadValueBlockingCoroutine(AppPreferences.RETURNS_URL, "").invoke(continuation)));
                    }
                    CaldalinTrackingKt.trackCookieValues("Button.Myaccount", "Navigation", "toReturns");
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the leading throw lets Java treat this path as ending
            // here.
            throw sneakyThrow(thrown);
        }
    }

    // Lets the checked exception declared by runBlocking pass on without being declared here.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged.
        throw (T) thrown;
    }
}
