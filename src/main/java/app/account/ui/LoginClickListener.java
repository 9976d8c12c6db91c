package app.account.ui;

import android.app.Activity;
import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment;

import deeplink.DeepLinkHandler;
import deeplink.DeepLinkRoutes;
import deeplink.LoginLinkRoute;
import deeplink.ShopUrlRoute;
import deeplink.WebUrlRoute;
import prefs2.AppPreferences;
import prefs2.CaldalinTrackingKt;

/**
 * Kind 0 starts the password reset flow. Any other kind closes the hosting activity.
 */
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
                CaldalinTrackingKt.trackEvent("Button.Login", "forgotpassword", "FirsStep");
                // Creates the shared handler on first use, so the reset link can be handled even
                // if nothing has set it up yet.
                if (DeepLinkHandler.instance == null) {
                    DeepLinkHandler.instance = new DeepLinkHandler();
                }
                DeepLinkHandler handler = DeepLinkHandler.instance;
                if (handler != null) {
                    DeepLinkRoutes routes = handler.routes;
                    if (routes != null) {
                        // Route URLs are refreshed on every click, so a changed translation or
                        // base URL takes effect before the link is resolved.
                        LoginLinkRoute loginLinkRoute = (LoginLinkRoute) routes.loginLinkRoute;
                        loginLinkRoute.url = loginLinkRoute.translations.translate("LINK_LOGIN1");
                        ShopUrlRoute shopUrlRoute = (ShopUrlRoute) routes.shopUrlRoute;
                        shopUrlRoute.baseUrl = AppPreferences.getBaseUrl();
                        WebUrlRoute webUrlRoute = (WebUrlRoute) routes.webUrlRoute;
                        webUrlRoute.baseUrl = AppPreferences.getBaseUrl();
                    }
                }
                DeepLinkHandler resetHandler = DeepLinkHandler.instance;
                if (resetHandler != null) {
                    resetHandler.handle("empapp://passwordresetdialog", fragment);
                }
                return;
            }
            default: {
                // A null activity makes this click a no-op.
                Activity activity = fragment.U();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
        }
    }
}
