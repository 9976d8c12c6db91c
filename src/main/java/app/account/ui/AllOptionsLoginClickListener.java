package app.account.ui;

import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment;

import app.shop.auth.ActionListener;
import deeplink.DeepLinkHandler;
import deeplink.DeepLinkRoutes;
import deeplink.LoginLinkRoute;
import deeplink.ShopUrlRoute;
import deeplink.WebUrlRoute;
import prefs2.AppPreferences;
import prefs2.CaldalinTrackingKt;

/**
 * Kind 0 starts the password reset flow. Any other kind continues without an account.
 */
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
                CaldalinTrackingKt.trackEvent("Button.Login", "forgotpassword", "FirsStep");
                // Creates the shared handler on first use, so the reset link can be resolved from
                // this screen as well.
                if (DeepLinkHandler.instance == null) {
                    DeepLinkHandler.instance = new DeepLinkHandler();
                }
                DeepLinkHandler handler = DeepLinkHandler.instance;
                if (handler != null) {
                    DeepLinkRoutes routes = handler.routes;
                    if (routes != null) {
                        // Route URLs are set from the current translation and base URL on every
                        // click, before handle reads them.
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
                // The event is tracked even when no actionListener is set and nothing else
                // happens.
                CaldalinTrackingKt.trackEvent("Button.Login", "withoutAccount", null);
                ActionListener actionListener = fragment.actionListener;
                if (actionListener != null) {
                    actionListener.onContinueWithoutAccount();
                }
                return;
            }
        }
    }
}
