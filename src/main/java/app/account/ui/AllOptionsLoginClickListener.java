/*
 * Handles the forgot-password and continue-without-account clicks of the all-options login screen,
 * and both paths track the click first. Kind 0 makes sure the shared NavigationDispatcher exists
 * and refreshes its routes from current preferences. It then dispatches the password reset deep
 * link with this fragment. Any other kind tells the fragment's listener that the user goes on
 * without an account.
 */
package app.account.ui;

import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment;

import app.shop.auth.ActionListener;
import deeplink.CartWishlistHandler;
import deeplink.DeepLinkHandler;
import deeplink.UrlHandlerChain;
import deeplink.LoginNavigationHandler;
import deeplink.NavigationDispatcher;
import prefs2.AppPreferences;
import prefs2.CaldalinTrackingKt;

public final class AllOptionsLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final AllOptionsLoginFragment fragment;

    public AllOptionsLoginClickListener(AllOptionsLoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View clickedView) {
        AllOptionsLoginFragment fragment = this.fragment;
        switch (this.kind) {
            case 0: {
                CaldalinTrackingKt.trackCookieValues("Button.Login", "forgotpassword", "FirsStep");
                // The dispatcher is a lazily created static instance, so the first click creates
                // it and later clicks reuse it.
                if (NavigationDispatcher.instance == null) {
                    NavigationDispatcher.instance = new NavigationDispatcher();
                }
                NavigationDispatcher handler = NavigationDispatcher.instance;
                if (handler != null) {
                    // The handler chain may be null; then the routes keep their earlier settings
                    // and the dispatch below still runs.
                    UrlHandlerChain routes = handler.getHandlers();
                    if (routes != null) {
                        LoginNavigationHandler loginLinkRoute = routes.getLoginHandler();
                        // Routes are reconfigured on every click, so a changed API URL or
                        // translation is in place before the link is dispatched.
                        loginLinkRoute.setLoginUrlFilter(loginLinkRoute.getSession().translate("LINK_LOGIN1"));
                        DeepLinkHandler shopUrlRoute = routes.getDeepLinkHandler();
                        shopUrlRoute.setBaseUrl(AppPreferences.getApiUrl());
                        CartWishlistHandler webUrlRoute = routes.getCartWishlistHandler();
                        webUrlRoute.setBaseUrl(AppPreferences.getApiUrl());
                    }
                }
                NavigationDispatcher resetHandler = NavigationDispatcher.instance;
                if (resetHandler != null) {
                    resetHandler.dispatch("empapp://passwordresetdialog", fragment);
                }
                return;
            }
            default: {
                CaldalinTrackingKt.trackCookieValues("Button.Login", "withoutAccount", null);
                // listener may be null, and then only the tracking call has an effect.
                ActionListener actionListener = fragment.listener;
                if (actionListener != null) {
                    actionListener.onContinueWithoutAccount();
                }
                return;
            }
        }
    }
}
