/*
 * Handles two menu entries of the logged-in account screen. Kind 0 opens the translated contact
 * link in the in-app browser; any other kind opens the BSC card screen with a bundle built from
 * the stored preferences. Each path tracks the click after navigating, and the tracking runs even
 * when no NavController is set.
 */
package app.account.ui;

import android.view.View;

import androidx.navigation.NavController;

import de.syritia.blaetterkatalog.customer.emp.R;

import app.flow.ErrorUtils;
import navigation.NavigationHelper;
import prefs2.AppPreferences;
import prefs2.CaldalinTrackingKt;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final AccountLoggedInFragment mainFragment;

    public MenuClickListener(AccountLoggedInFragment mainFragment, int kind) {
        this.kind = kind;
        this.mainFragment = mainFragment;
    }

    @Override
    public final void onClick(View clickedView) {
        AccountLoggedInFragment fragment = this.mainFragment;
        switch (this.kind) {
            case 0: {
                // The contact URL comes from the translation resources rather than from a
                // constant.
                String contactUrl = fragment.resources.translate("MENULINK_CONTACT");
                NavController navController = fragment.navController;
                if (navController != null) {
                    NavigationHelper.navigateToUrl(navController, R.id.action_myEmpFragment_to_browserFragment, contactUrl);
                }
                CaldalinTrackingKt.trackCookieValues("Navigation", "RightNavigation", "open_chat_page");
                return;
            }
            default: {
                NavController navController = fragment.navController;
                if (navController != null) {
                    // The bundle is built at click time, so it reflects the preferences as they
                    // are now.
                    NavigationHelper.navigateSafely(navController, R.id.action_myEmpFragment_to_bscCardFragment,
                            ErrorUtils.createBscUserBundle(AppPreferences.INSTANCE), null, null);
                }
                CaldalinTrackingKt.trackCookieValues("Button.Myaccount", "Navigation", "bscCard");
                return;
            }
        }
    }
}
