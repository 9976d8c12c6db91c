/*
 * Keeps the main activity's bars, title, search mode and tracking in step with the bottom
 * navigation as destinations change. Each change is classified by the id of the destination's
 * parent graph: home, wishlist, cart, search navigation, or anything else. The search navigation
 * branch also reads the arguments bundle to pick a tab index and an optional breadcrumb title,
 * then shows that state and records a page view. After every branch the app bar outline is
 * refreshed, favorites are sent when the search navigation is left, and the parent id is stored as
 * selectedItemId, which the next call compares against.
 */
package app.screens;

import app.databinding.MainActivityBinding;
import app.requests.FetchNavigationRequest;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.text.HtmlCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;


import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationFavoriteHolder;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import navigation.NavigationHelper;

import prefs2.AppPreferences;
import prefs2.SessionManager;
import prefs2.Translator;
import prefs2.CaldalinTrackingKt;

import mappintelligence.MappIntelligence;

/**
 * Holds the activity whose bars, binding and tab state each callback updates.
 */
public final class NavigationChangeListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavigationChangeListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        NavDestination navDestination;
        MainActivity mainActivity = this.activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(navController, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(destination, "destination");
        // A null destination.getParent() (the tab's graph) ends the call before anything changes, so selectedItemId keeps its
        // previous value.
        if ((navDestination = destination.getParent()) == null) {
            return;
        }
        // The parent graph's id, not the destination's own id, picks the branch, so every screen
        // inside a tab is handled like that tab's start screen.
        Integer destinationId = navDestination.getId();
        if (destinationId != null && destinationId.intValue() == R.id.nav_home) {
            // Home is the only branch that shows the action bar and turns the search view on;
            // every other branch hides the action bar.
            ActionBar supportActionBar = mainActivity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.show();
            }
            mainActivity.setSearchViewMode(true);
            CaldalinTrackingKt.trackCookieValues("Button.Navigation", "top", "toHome");
        } else if (destinationId == null || destinationId.intValue() != R.id.nav_search_navigation) {
            // Inside this branch wishlist and cart each get a translated title, and every other
            // parent id besides home and search navigation falls to the last branch, tracked as
            // toMyAccount.
            if (destinationId != null && destinationId.intValue() == R.id.nav_wishlist) {
                Translator translator = mainActivity.getTranslator();
                if (translator != null) {
                    String title = translator.translate("Wishlist");
                    mainActivity.showTitle(new SpannableString(title));
                    ActionBar supportActionBar2 = mainActivity.getSupportActionBar();
                    if (supportActionBar2 != null) {
                        supportActionBar2.hide();
                    }
                    CaldalinTrackingKt.trackCookieValues("Button.Navigation", "top", "toWishlist");
                } else {
                    // The activity's translator has not been set, so the Kotlin runtime throws
                    // UninitializedPropertyAccessException; the throw null after it is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("translator");
                    throw null;
                }
            } else if (destinationId != null && destinationId.intValue() == R.id.nav_cart) {
                Translator translator2 = mainActivity.getTranslator();
                if (translator2 != null) {
                    String title2 = translator2.translate("Cart");
                    mainActivity.showTitle(new SpannableString(title2));
                    ActionBar supportActionBar3 = mainActivity.getSupportActionBar();
                    if (supportActionBar3 != null) {
                        supportActionBar3.hide();
                    }
                    CaldalinTrackingKt.trackCookieValues("Button.Navigation", "top", "toCart");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("translator");
                    throw null;
                }
            } else {
                // Besides hiding the action bar, this branch also sets the toolbar to GONE, which
                // the wishlist and cart branches leave as it was.
                ActionBar supportActionBar4 = mainActivity.getSupportActionBar();
                if (supportActionBar4 != null) {
                    supportActionBar4.hide();
                }
                MainActivityBinding mainBinding = mainActivity.getBinding();
                Toolbar toolbar = mainBinding != null ? mainBinding.toolbar : null;
                if (toolbar != null) {
                    toolbar.setVisibility(View.GONE);
                }
                CaldalinTrackingKt.trackCookieValues("Button.Navigation", "top", "toMyAccount");
            }
        } else {
            String startUrl = null;
            Navigation navigation;
            if (bundle != null) {
                Serializable serializable;
                // From API 33 the typed getSerializable overload checks the class itself; older
                // versions use the untyped call and drop any value that is not a Navigation
                // instead of failing a cast.
                if (Build.VERSION.SDK_INT >= 33) {
                    serializable = bundle.getSerializable("navigationItems", Navigation.class);
                } else {
                    Serializable navigationItems = bundle.getSerializable("navigationItems");
                    serializable = (Navigation) (!(navigationItems instanceof Navigation) ? null : navigationItems);
                }
                navigation = (Navigation) serializable;
            } else {
                navigation = null;
            }
            if (bundle != null) {
                startUrl = bundle.getString("startUrlKey");
            }
            // A start URL wins over navigation items: with both present, tab index 1 is chosen and
            // the items are ignored. With neither, tab index 2 turns the search view off.
            if (startUrl != null) {
                mainActivity.setTabIndex(1);
                MainActivityBinding mainBinding2 = mainActivity.getBinding();
                Toolbar toolbar2 = mainBinding2 != null ? mainBinding2.toolbar : null;
                if (toolbar2 != null) {
                    toolbar2.setVisibility(View.GONE);
                }
            } else if (navigation != null) {
                mainActivity.setTabIndex(3);
                String breadCrumbs;
                if (navigation.getBreadCrumbParent() == null) {
                    String dots = NavigationHelper.pad("...");
                    String name = navigation.getName();
                    // Without a breadcrumb parent the title has two parts, for example pad("...")
                    // / pad("Shoes"); the other branch inserts the parent, giving pad("...") /
                    // pad("Men") / pad("Shoes"), with each slash in a colored span.
                    breadCrumbs = dots + "<span style=\"color: #b40019\">/</span>" + (name != null ? NavigationHelper.pad(name) : null);
                } else {
                    String dots = NavigationHelper.pad("...");
                    String breadCrumbParent = navigation.getBreadCrumbParent();
                    Intrinsics.checkNotNull(breadCrumbParent);
                    String parent = NavigationHelper.pad(breadCrumbParent);
                    String name = navigation.getName();
                    breadCrumbs = dots + "<span style=\"color: #b40019\">/</span>" + parent + "<span style=\"color: #b40019\">/</span>" + (name != null ? NavigationHelper.pad(name) : null);
                }
                // The result is kept in spannedTitle and shown further down.
                Spanned breadCrumbTitle = HtmlCompat.fromHtml(breadCrumbs, HtmlCompat.FROM_HTML_MODE_COMPACT);
                Intrinsics.checkNotNullExpressionValue(breadCrumbTitle, "fromHtml(breadCrumbs, Ht\u2026t.FROM_HTML_MODE_COMPACT)");
                mainActivity.setSpannedTitle(breadCrumbTitle);
            } else {
                mainActivity.setTabIndex(2);
                mainActivity.setSearchViewMode(false);
            }
            // The tab index set above is read back to choose toolbar and title; tab 3 shows the
            // stored spannedTitle and falls back to turning the search view off when none is
            // stored.
            int tabIndex = mainActivity.getTabIndex();
            if (tabIndex == 1) {
                MainActivityBinding mainBinding3 = mainActivity.getBinding();
                Toolbar toolbar3 = mainBinding3 != null ? mainBinding3.toolbar : null;
                if (toolbar3 != null) {
                    toolbar3.setVisibility(View.GONE);
                }
            } else if (tabIndex != 3) {
                mainActivity.setSearchViewMode(false);
            } else if (mainActivity.getSpannedTitle() != null) {
                Spanned spanned = mainActivity.getSpannedTitle();
                if (spanned != null) {
                    mainActivity.showTitle(spanned);
                }
            } else {
                mainActivity.setSearchViewMode(false);
            }
            ActionBar supportActionBar5 = mainActivity.getSupportActionBar();
            if (supportActionBar5 != null) {
                supportActionBar5.hide();
            }
            List<String> trackingIds = CaldalinTrackingKt.getTrackingIds();
            MappIntelligence tracker;
            // Lazily create the shared tracker instance
            synchronized (Reflection.getOrCreateKotlinClass(MappIntelligence.class)) {
                // Check and creation happen inside one synchronized block, so concurrent callers
                // of this block end up with a single instance.
                if (MappIntelligence.instance == null) {
                    MappIntelligence.instance = new MappIntelligence();
                }
                tracker = MappIntelligence.instance;
                Intrinsics.checkNotNull(tracker);
            }
            // The page view is sent as Navigation with one custom parameter, ck1 set to
            // Navigation, on every entry into the search navigation graph whatever tab index was
            // chosen.
            LinkedHashMap map = new LinkedHashMap<>();
            map.put("ck1", "Navigation");
            tracker.trackPage("Navigation", map);
        }
        // Runs for every branch; only the early return on a missing parent graph skips it.
        MainActivityBinding mainBinding4 = mainActivity.getBinding();
        View appBarLayout = mainBinding4 != null ? mainBinding4.appBarLayout : null;
        if (appBarLayout != null) {
            appBarLayout.invalidateOutline();
        }
        // Leaving the search navigation stores the navigation favorites
        if (mainActivity.getSelectedItemId() == R.id.nav_search_navigation && navDestination.getId() != R.id.nav_search_navigation) {
            SessionManager sessionManager = SessionManager.getInstance();
            sessionManager.getClass();
            AppPreferences.INSTANCE.getClass();
            NavigationFavoriteHolder holder = AppPreferences.getNavigationFavoriteHolder();
            // The request is built from the session, the stored favorite holder and the activity;
            // ResultLogger(0) logs the error code of an unsuccessful response and ErrorLogger(0)
            // reports a thrown failure to crash reporting.
            new FetchNavigationRequest(sessionManager, holder, mainActivity, 3).run(new ResultLogger(0), new ErrorLogger(0));
        }
        // Must stay last: the check above compares the previous selectedItemId with the new parent
        // id, so storing it earlier would hide every exit from the search navigation.
        mainActivity.setSelectedItemId(navDestination.getId());
    }
}
