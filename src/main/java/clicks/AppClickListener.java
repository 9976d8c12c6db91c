package clicks;

import app.login.SocialLoginFragment2;
import app.shop.auth.UserAuthCallbacks;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.account.ui.AccountLoggedInFragment;
import app.account.ui.CookieSettingsFragment;
import app.account.ui.LoginOptionsFragment;
import app.account.ui.SettingsErrorCallback;
import app.account.ui.SettingsResponseCallback;
import app.dialog.CustomDialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selviren.mobile.sdk.core.natives.browser.ui.InternalBrowserActivity;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.MaintenanceActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SocialLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Link;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation;

import deeplink.CartWishlistHandler;
import deeplink.DeepLinkHandler;
import deeplink.LoginNavigationHandler;
import deeplink.NavigationDispatcher;
import deeplink.WebNavigationHandler;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import listeners.RegistrationListener;

import mk.Intrinsics;

import n1.NavController;
import n1.s_2;
import n1.u_2;
import n1.v_2;

import navigation.NavigationHelper;

import prefs2.AppPreferences;
import prefs2.LinkUtils;
import prefs2.SessionManager;
import prefs2.CaldalinTrackingKt;

import tasks.CallbackTask;

import views.MainActivityBinding;

/**
 * One listener type serves many screens. kind picks the branch and target must be that branch's
 * type, or its cast throws ClassCastException. Any kind other than 0 to 11 runs the ActionFragment
 * branch.
 */
public final class AppClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    /**
     * Nothing is checked here, so a kind that does not match the target only fails on the first
     * click.
     */
    public AppClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // kind selects which screen's click handler runs on the captured target
    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                InternalBrowserActivity.k((InternalBrowserActivity) target, view);
                return;
            case 1: {
                MainActivity activity = (MainActivity) target;
                int flag = MainActivity.STATIC_FLAG;
                Intrinsics.f(activity, "this$0");
                NavController navController = activity.navController;
                // A missing navController ends in a throw instead of a silent return, unlike the
                // fragment branches below, which skip navigation when it is null.
                if (navController == null) {
                    Intrinsics.m("navController");
                    throw null;
                }
                boolean isHome = false;
                u_2 destination = navController.g();
                // The bottom bar is reselected only when the current destination's parent graph is
                // nav_home. A null destination or parent leaves the click with no effect.
                if (destination != null) {
                    u_2 parent = destination.b;
                    if (parent != null && parent.h == R.id.nav_home) {
                        isHome = true;
                    }
                }
                if (isHome) {
                    BottomNavigationView bottomNavigation = null;
                    MainActivityBinding binding = activity.binding;
                    if (binding != null) {
                        bottomNavigation = (BottomNavigationView) binding.bottomNavigation;
                    }
                    if (bottomNavigation != null) {
                        bottomNavigation.setSelectedItemId(R.id.nav_home);
                    }
                }
                return;
            }
            case 2: {
                Activity activity = (MaintenanceActivity) target;
                int flag = MaintenanceActivity.STATIC_FLAG;
                // setResult comes before finish so the code 500 is delivered with the finish.
                activity.setResult(500);
                activity.finish();
                return;
            }
            case 3: {
                CustomDialogFragment dialog = (CustomDialogFragment) target;
                int flag = CustomDialogFragment.STATIC_FLAG;
                Intrinsics.f(dialog, "this$0");
                // The dialog's own listener runs first with the same view. The dialog is dismissed
                // whether or not a listener is set.
                View.OnClickListener listener = dialog.clickListener;
                if (listener != null) {
                    listener.onClick(view);
                }
                dialog.dismiss();
                return;
            }
            case 4: {
                AccountLoggedInFragment fragment = (AccountLoggedInFragment) target;
                int flag = AccountLoggedInFragment.STATIC_FLAG;
                Intrinsics.f(fragment, "this$0");
                CaldalinTrackingKt.trackEvent("Button.Myaccount", "Navigation", "toBestellungen");
                // The order list URL goes through the nav graph if the graph has a matching deep
                // link. Otherwise it opens in the browser fragment.
                String orderListUrl = fragment.linkConfig.getString("ORDER_LIST_URL");
                Uri uri = Uri.parse(orderListUrl);
                boolean hasDeepLink = false;
                NavController navController = fragment.navController;
                if (navController != null) {
                    v_2 graph = navController.i();
                    Intrinsics.e(uri, "uri");
                    // With a null navController, hasDeepLink stays false. The else branch then
                    // finds the same null controller and nothing happens.
                    hasDeepLink = graph.n(new s_2(uri, null, null, 0)) != null;
                }
                if (hasDeepLink) {
                    // The shared DeepLinkHandler is created on first use. Before navigating, its
                    // login, cart and web handlers are given fresh URLs from config and
                    // preferences, so a changed API URL is picked up.
                    if (DeepLinkHandler.instance == null) {
                        DeepLinkHandler.instance = new DeepLinkHandler();
                    }
                    DeepLinkHandler handler = DeepLinkHandler.instance;
                    if (handler != null) {
                        NavigationDispatcher dispatcher = handler.dispatcher;
                        if (dispatcher != null) {
                            LoginNavigationHandler loginHandler = (LoginNavigationHandler) dispatcher.loginHandler;
                            loginHandler.loginUrl = loginHandler.config.getString("LINK_LOGIN1");
                            CartWishlistHandler cartHandler = (CartWishlistHandler) dispatcher.cartHandler;
                            cartHandler.baseUrl = AppPreferences.getApiUrl();
                            WebNavigationHandler webHandler = (WebNavigationHandler) dispatcher.webHandler;
                            webHandler.baseUrl = AppPreferences.getApiUrl();
                        }
                    }
                    if (DeepLinkHandler.instance != null) {
                        // This navController was non-null when hasDeepLink was computed, and it is
                        // read again on that basis.
                        NavController controller = fragment.navController;
                        Intrinsics.c(controller);
                        if (uri != null) {
                            controller.m(new s_2(uri, null, null, 0), null);
                        }
                    }
                } else {
                    NavController controller = fragment.navController;
                    if (controller != null) {
                        NavigationHelper.navigateWithUrl(controller, R.id.action_myEmpFragment_to_browserFragment, orderListUrl);
                    }
                }
                return;
            }
            case 5: {
                AllOptionsLoginFragment fragment = (AllOptionsLoginFragment) target;
                int flag = AllOptionsLoginFragment.STATIC_FLAG;
                Intrinsics.f(fragment, "this$0");
                CaldalinTrackingKt.trackEvent("Button.Login", "switchToCreateAccount", null);
                NavController navController = fragment.navController;
                if (navController != null) {
                    // With a null navController the tap is still tracked, but no navigation
                    // happens.
                    navController.l(R.id.action_loginFragment_to_registrationFragment, null, null);
                }
                return;
            }
            case 6: {
                CookieSettingsFragment fragment = (CookieSettingsFragment) target;
                int flag = CookieSettingsFragment.STATIC_FLAG;
                Intrinsics.f(fragment, "this$0");
                Context context = fragment.getContext();
                String url = null;
                PrivacyInformation privacyInformation = fragment.privacyInformation;
                if (privacyInformation != null) {
                    List<Link> links = privacyInformation.getLinks();
                    if (links != null) {
                        // Index 1 is a fixed position. A list with fewer than two links throws
                        // IndexOutOfBoundsException. A null entry, list or privacyInformation
                        // passes a null url to openUrl.
                        Link link = links.get(1);
                        if (link != null) {
                            url = link.getUrl();
                        }
                    }
                }
                LinkUtils.openUrl(context, url);
                return;
            }
            case 7: {
                LargeLoginFragment fragment = (LargeLoginFragment) target;
                int flag = LargeLoginFragment.STATIC_FLAG;
                Intrinsics.f(fragment, "this$0");
                NavController navController = fragment.navController;
                if (navController != null) {
                    navController.l(R.id.action_loginFragment_to_allOptionsLoginFragment, fragment.Y(), null);
                }
                return;
            }
            case 8: {
                LoginOptionsFragment fragment = (LoginOptionsFragment) target;
                int flag = LoginOptionsFragment.STATIC_FLAG;
                Intrinsics.f(fragment, "this$0");
                CaldalinTrackingKt.trackEvent("Button.Login", "toCreateAccount", null);
                fragment.showCreateAccount(true);
                return;
            }
            case 9: {
                RegistrationFragment fragment = (RegistrationFragment) target;
                Calendar calendar = RegistrationFragment.CALENDAR;
                Intrinsics.f(fragment, "this$0");
                RegistrationListener registrationListener = fragment.listener;
                if (registrationListener != null) {
                    // With no registrationListener set, the close tap is ignored.
                    registrationListener.onCloseRequested();
                }
                return;
            }
            case 10: {
                SettingsFragment fragment = (SettingsFragment) target;
                int flag = SettingsFragment.STATIC_FLAG;
                Intrinsics.f(fragment, "this$0");
                // Input is disabled before the request starts, and this branch never turns it back
                // on.
                fragment.setInputEnabled(false);
                String defaultLocale = Locale.getDefault().toString();
                Intrinsics.e(defaultLocale, "getDefault().toString()");
                // The device locale as Locale.toString gives it, for example "de_DE", is passed to
                // getUsedLocale.
                String usedLocale = AppPreferences.getUsedLocale(defaultLocale);
                SessionManager sessionManager = SessionManager.getInstance();
                LifecycleOwner owner = fragment.M0();
                // The clicked view is handed to the success callback along with the fragment.
                new CallbackTask(sessionManager, usedLocale, owner).start(new SettingsResponseCallback(fragment, 0, view), new SettingsErrorCallback(fragment, 0));
                return;
            }
            case 11: {
                Fragment fragment = (SocialLoginFragment) target;
                int flag = SocialLoginFragment.STATIC_FLAG;
                Intrinsics.f(fragment, "this$0");
                Activity activity = fragment.U();
                // When U() returns null, the click does nothing.
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            default: {
                SocialLoginFragment2 fragment = (SocialLoginFragment2) target;
                Intrinsics.f(fragment, "this$0");
                UserAuthCallbacks actionListener = fragment.loginListener;
                if (actionListener != null) {
                    actionListener.onAuthStarted();
                }
                return;
            }
        }
    }
}
