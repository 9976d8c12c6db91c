/*
 * Routes clicks from many screens through one View.OnClickListener; the kind chosen at
 * construction decides how the stored target is cast and which action runs. The actions include
 * NavController navigation, finishing activities, dismissing dialogs, tracking calls, opening a
 * privacy link and starting a locale fetch. The listener keeps no state beyond kind and target.
 * Each click therefore reads the target's fields, such as its navController or listener, as they
 * are at that moment.
 */
package clicks;

import app.login.SocialLoginButtonsFragment;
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
import app.account.ui.PrivacyCallback;
import app.account.ui.SettingsResponseCallback;
import app.dialog.CustomDialogFragment;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import callbacks2.SignatureCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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
import deeplink.UrlHandlerChain;
import deeplink.LoginNavigationHandler;
import deeplink.NavigationDispatcher;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import listeners.RegistrationListener;

import kotlin.jvm.internal.Intrinsics;

import navigation.NavigationHelper;

import prefs2.AppPreferences;
import prefs2.CacheSets;
import prefs2.SessionManager;
import prefs2.CaldalinTrackingKt;
import prefs2.Translator;

import views.MainActivityBinding;

/**
 * One listener type serves many screens. kind picks the branch and target must be that branch's
 * type, or its cast throws ClassCastException. Any kind other than 1 to 11 runs the
 * SocialLoginButtonsFragment branch.
 */
public final class AppClickListener implements View.OnClickListener {
    /**
     * Set once in the constructor, so a given listener always runs the same branch.
     */
    public final int kind;

    /**
     * Held as Object so that one field can carry any screen; only the branch for kind knows its
     * real type.
     */
    public final Object target;

    public AppClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    // kind selects which screen's click handler runs on the captured target
    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 1: {
                MainActivity activity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                NavController navController = activity.getNavController();
                // The home tab is reselected only when the current destination sits directly in
                // the nav_home graph; a null destination or parent leaves isHome false, and the
                // click does nothing.
                boolean isHome = false;
                NavDestination destination = navController.getCurrentDestination();
                if (destination != null) {
                    NavGraph parent = destination.getParent();
                    if (parent != null && parent.getId() == R.id.nav_home) {
                        isHome = true;
                    }
                }
                if (isHome) {
                    BottomNavigationView bottomNavigation = null;
                    MainActivityBinding binding = activity.getBinding();
                    if (binding != null) {
                        bottomNavigation = binding.bottomNavigation;
                    }
                    if (bottomNavigation != null) {
                        // setSelectedItemId acts like a tap on that item, so the bottom
                        // navigation's own item listener runs.
                        bottomNavigation.setSelectedItemId(R.id.nav_home);
                    }
                }
                return;
            }
            case 2: {
                Activity activity = (MaintenanceActivity) target;
                // The result code is set before finish so that the caller receives it when the
                // activity closes.
                activity.setResult(MaintenanceActivity.MAINTENANCE_ACIVITY_RESULTCODE);
                activity.finish();
                return;
            }
            case 3: {
                CustomDialogFragment dialog = (CustomDialogFragment) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The left listener, when present, gets the same clicked view; the dialog is
                // dismissed whether or not a listener is set.
                View.OnClickListener listener = dialog.getLeftClickListener();
                if (listener != null) {
                    listener.onClick(view);
                }
                dialog.dismiss();
                return;
            }
            case 4: {
                AccountLoggedInFragment fragment = (AccountLoggedInFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CaldalinTrackingKt.trackCookieValues("Button.Myaccount", "Navigation", "toBestellungen");
                // Translator.instance is used without a null check here, so it must already exist;
                // the translated ORDER_LIST_URL serves both as the deep-link test and as the
                // browser fallback URL.
                String orderListUrl = Translator.instance.translate("ORDER_LIST_URL");
                Uri uri = Uri.parse(orderListUrl);
                boolean hasDeepLink = false;
                // The controller of the parent, as the fragment finds it when nested.
                NavController navController = NavHostFragment.findNavController(fragment.getParentFragment() != null ? fragment.getParentFragment() : fragment);
                if (navController != null) {
                    NavGraph graph = navController.getGraph();
                    Intrinsics.checkNotNullExpressionValue(uri, "uri");
                    hasDeepLink = graph.hasDeepLink(uri);
                }
                // hasDeepLink decides the route: a URI that the graph matches is navigated
                // directly, and anything else opens the browser destination with the raw URL
                // string.
                if (hasDeepLink) {
                    // Creates the dispatcher on first use; later clicks reuse the same instance.
                    if (NavigationDispatcher.instance == null) {
                        NavigationDispatcher.instance = new NavigationDispatcher();
                    }
                    NavigationDispatcher handler = NavigationDispatcher.instance;
                    if (handler != null) {
                        UrlHandlerChain dispatcher = handler.getHandlers();
                        if (dispatcher != null) {
                            LoginNavigationHandler loginHandler = dispatcher.getLoginHandler();
                            // On every click, the login filter is refreshed from LINK_LOGIN1 and
                            // both base URLs from the stored API URL, so the handlers hold the
                            // latest values before navigate runs.
                            loginHandler.setLoginUrlFilter(loginHandler.getSession().translate("LINK_LOGIN1"));
                            DeepLinkHandler deepLinkHandler = dispatcher.getDeepLinkHandler();
                            deepLinkHandler.setBaseUrl(AppPreferences.getApiUrl());
                            CartWishlistHandler cartHandler = dispatcher.getCartWishlistHandler();
                            cartHandler.setBaseUrl(AppPreferences.getApiUrl());
                        }
                    }
                    if (NavigationDispatcher.instance != null) {
                        NavController controller = navController;
                        Intrinsics.checkNotNull(controller);
                        if (uri != null) {
                            // This is navigate(Uri, NavOptions) with no options; the destination
                            // is the one the graph matched above.
                            controller.navigate(uri, null);
                        }
                    }
                } else {
                    NavController controller = navController;
                    if (controller != null) {
                        // The fallback hands the untouched URL string to NavigationHelper along
                        // with the action to the browser fragment.
                        NavigationHelper.navigateWithUrl(controller, R.id.action_myEmpFragment_to_browserFragment, orderListUrl);
                    }
                }
                return;
            }
            case 5: {
                AllOptionsLoginFragment fragment = (AllOptionsLoginFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The tracking call always happens; navigation follows only when the fragment has
                // a navController.
                CaldalinTrackingKt.trackCookieValues("Button.Login", "switchToCreateAccount", null);
                NavController navController = fragment.navController;
                if (navController != null) {
                    navController.navigate(R.id.action_loginFragment_to_registrationFragment, null, null);
                }
                return;
            }
            case 6: {
                CookieSettingsFragment fragment = (CookieSettingsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Context context = fragment.getContext();
                String url = null;
                // A null anywhere along privacyInfo, its links or the chosen link leaves url null,
                // and that null is still passed to openUrl.
                PrivacyInformation privacyInformation = fragment.privacyInfo;
                if (privacyInformation != null) {
                    List<Link> links = privacyInformation.getLinks();
                    if (links != null) {
                        // Index 1 is the second link; a list with fewer than two entries makes get
                        // throw IndexOutOfBoundsException.
                        Link link = links.get(1);
                        if (link != null) {
                            url = link.getUrl();
                        }
                    }
                }
                CacheSets.openUrl(context, url);
                return;
            }
            case 7: {
                LargeLoginFragment fragment = (LargeLoginFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                NavController navController = fragment.navController;
                if (navController != null) {
                    // Forwards the fragment's own arguments to the all-options login screen, so
                    // whatever it was opened with carries over.
                    navController.navigate(R.id.action_loginFragment_to_allOptionsLoginFragment, fragment.getArguments(), null);
                }
                return;
            }
            case 8: {
                LoginOptionsFragment fragment = (LoginOptionsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                CaldalinTrackingKt.trackCookieValues("Button.Login", "toCreateAccount", null);
                // The tracking call comes first; what openLogin(true) opens is decided by the
                // fragment.
                fragment.openLogin(true);
                return;
            }
            case 9: {
                RegistrationFragment fragment = (RegistrationFragment) target;
                Calendar calendar = RegistrationFragment.CALENDAR;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                RegistrationListener registrationListener = fragment.listener;
                // Close is only reported to the registration listener; this branch does not
                // dismiss or pop the fragment.
                if (registrationListener != null) {
                    registrationListener.onCloseRequested();
                }
                return;
            }
            case 10: {
                SettingsFragment fragment = (SettingsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Progress is shown before the fetch starts, so the screen signals work while
                // SignatureCallback runs.
                fragment.setActivityProgress(true);
                // Locale.getDefault().toString() gives a language_COUNTRY form, such as de_DE for
                // German in Germany, and that string is passed to getUsedLocale.
                String defaultLocale = Locale.getDefault().toString();
                Intrinsics.checkNotNullExpressionValue(defaultLocale, "getDefault().toString()");
                String usedLocale = AppPreferences.getUsedLocale(defaultLocale);
                SessionManager sessionManager = SessionManager.getInstance();
                // getViewLifecycleOwner throws IllegalStateException when the fragment's view does
                // not exist, so this branch works only while the view is present.
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                // Both callbacks receive the fragment, and PrivacyCallback also receives the
                // clicked view; SignatureCallback carries the session, the resolved locale and the
                // view lifecycle owner into fetchLocale.
                new SignatureCallback(sessionManager, usedLocale, owner).fetchLocale(new PrivacyCallback(fragment, 0, view), new SettingsResponseCallback(fragment, 0));
                return;
            }
            case 11: {
                Fragment fragment = (SocialLoginFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                // Without an activity, the click does nothing.
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            default: {
                SocialLoginButtonsFragment fragment = (SocialLoginButtonsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // onAuthStarted is called only when the fragment's loginListener is set at click
                // time; nothing else happens in this branch.
                UserAuthCallbacks actionListener = fragment.loginListener;
                if (actionListener != null) {
                    actionListener.onAuthStarted();
                }
                return;
            }
        }
    }
}
