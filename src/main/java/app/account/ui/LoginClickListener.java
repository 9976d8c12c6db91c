/*
 * Handles two clicks of the large login screen. Kind 0 tracks the forgot-password click, makes
 * sure the shared NavigationDispatcher exists and refreshes its login URL filter and the base URLs
 * of its deep link and cart/wishlist routes from current preferences. It then dispatches the
 * password reset deep link with this fragment. Any other kind finishes the hosting activity.
 */
package app.account.ui;

import android.app.Activity;
import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment;

import deeplink.CartWishlistHandler;
import deeplink.DeepLinkHandler;
import deeplink.UrlHandlerChain;
import deeplink.LoginNavigationHandler;
import deeplink.NavigationDispatcher;
import prefs2.AppPreferences;
import prefs2.CaldalinTrackingKt;

public final class LoginClickListener implements View.OnClickListener {
    public final LargeLoginFragment fragment;
    public final int kind;

    public LoginClickListener(LargeLoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        LargeLoginFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                CaldalinTrackingKt.trackCookieValues("Button.Login", "forgotpassword", "FirsStep");
                // Created on first use; this listener and AllOptionsLoginClickListener share the
                // same static instance.
                if (NavigationDispatcher.instance == null) {
                    NavigationDispatcher.instance = new NavigationDispatcher();
                }
                NavigationDispatcher handler = NavigationDispatcher.instance;
                if (handler != null) {
                    UrlHandlerChain routes = handler.getHandlers();
                    if (routes != null) {
                        LoginNavigationHandler loginLinkRoute = routes.getLoginHandler();
                        // The filter is the translated LINK_LOGIN1 text from the route's session,
                        // read again on each click.
                        loginLinkRoute.setLoginUrlFilter(loginLinkRoute.getSession().translate("LINK_LOGIN1"));
                        DeepLinkHandler shopUrlRoute = routes.getDeepLinkHandler();
                        shopUrlRoute.setBaseUrl(AppPreferences.getApiUrl());
                        CartWishlistHandler webUrlRoute = routes.getCartWishlistHandler();
                        webUrlRoute.setBaseUrl(AppPreferences.getApiUrl());
                    }
                }
                NavigationDispatcher resetHandler = NavigationDispatcher.instance;
                // Dispatch runs even when the handler chain was null, with the routes keeping
                // their earlier settings.
                if (resetHandler != null) {
                    resetHandler.dispatch("empapp://passwordresetdialog", fragment);
                }
                return;
            }
            default: {
                // A detached fragment gives null, and the click is ignored.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
        }
    }
}
