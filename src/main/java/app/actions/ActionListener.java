/*
 * Routes clicks from many screens through one listener. Each instance pairs an action code with
 * the object it acts on, and onClick switches on that code and casts target to the type that
 * branch expects. The branches open activities from built intents, navigate with a NavController,
 * track analytics events, write consent or rating flags to AppPreferences, or finish the hosting
 * activity. The runtime type of target must match the action code, because a mismatch fails the
 * cast with ClassCastException. Every code without its own case, including 0 to 2, falls to the
 * default branch, which opens the app's store page.
 */
package app.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.syritia.blaetterkatalog.customer.emp.activity.ErrorActivity;
import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.SearchActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.SearchFavoritesActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.BscActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BarcodeScannerFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SearchNavigationFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SocialLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.CookieItem;

import java.util.List;


import kotlin.jvm.internal.Intrinsics;
import navigation.NavigationHelper;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import kotlin.Pair;
import app.account.ui.CookieSettingsFragment;
import app.screens.BaseActivity;
import app.search.ProductHolder;
import app.search.ProductListener;
import app.search.RecentSearchHeaderHolder;
import rating.dialog.PositiveRatingFragment;
import prefs2.AnalyticsTracker;
import prefs2.AppPreferences;
import prefs2.CrashReporting;
import prefs2.CaldalinTrackingKt;
import scanner.ScannerView;

public final class ActionListener implements View.OnClickListener {
    /**
     * Picks the branch that onClick runs. It is fixed at construction.
     */
    public final int action;
    /**
     * Receiver of the action, and its type depends on action. Only action 7 accepts a null target;
     * the other branches throw on null, through a not-null check or, in case 14, through the
     * getClass call.
     */
    public final Object target;

    public ActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 3: {
                ErrorActivity instance = (ErrorActivity)target;
                Intrinsics.checkNotNullParameter(instance, "this$0");
                // Builds a VIEW intent for BscActivity. Its data URI is the API base URL with the
                // segments bsc, user and the stored customer id, followed by three query
                // parameters, for example
                // <api>/bsc/user/<customerId>?firstName=..&lastName=..&validity=.. .
                Intent intent2 = new Intent((Context)instance, BscActivity.class);
                intent2.setAction("android.intent.action.VIEW");
                AppPreferences.INSTANCE.getClass();
                {
                    final Uri.Builder appendPath7 = Uri.parse(AppPreferences.getApiUrl()).buildUpon();
                    appendPath7.appendPath("bsc").appendPath("user");
                    // Each read holds the click thread until the preference read on the IO
                    // dispatcher finishes. An unset preference yields the empty string "" as the
                    // path segment.
                    final String blocking5 = AppPreferences.readValueBlocking(AppPreferences.BSC_CUSTOMER_ID, "");
                    appendPath7.appendPath(blocking5);
                    final Uri.Builder appendQueryParameter2 = appendPath7.appendQueryParameter("firstName", AppPreferences.getBscFirstName());
                    final String blocking6 = AppPreferences.readValueBlocking(AppPreferences.BSC_LAST_NAME, "");
                    final Uri.Builder appendQueryParameter3 = appendQueryParameter2.appendQueryParameter("lastName", blocking6);
                    final String blocking7 = AppPreferences.readValueBlocking(AppPreferences.BSC_VALIDITY_DATE, "");
                    final Uri build = appendQueryParameter3.appendQueryParameter("validity", blocking7).build();
                    build.toString();
                    intent2.setData(build);
                }
                // The extra marks this launch as coming from the error view. The result comes back
                // to instance under request code 13.
                intent2.putExtra("isDisplayedFromErrorView", true);
                instance.startActivityForResult(intent2, 13);
                return;
            }
            case 4: {
                MainActivity obj6 = (MainActivity)target;
                Intrinsics.checkNotNullParameter(obj6, "this$0");
                NavController navController = obj6.navController;
                // This is the Kotlin lateinit check: an unset navController throws
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                if (navController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navController");
                    throw null;
                }
                // Picks the tracking label from the parent graph of the current destination.
                // nav_home gives SearchFromHome and nav_search_navigation gives
                // SearchFromNavigation. Any other parent, or no destination at all, logs nothing,
                // and the search screen opens in every case.
                final NavDestination g2 = navController.getCurrentDestination();
                NavDestination b;
                boolean b3 = g2 != null && (b = g2.getParent()) != null && b.getId() == R.id.nav_home;
                if (b3) {
                    CaldalinTrackingKt.trackEvent(3, "SearchFromHome");
                }
                else {
                    NavController navController2 = obj6.navController;
                    if (navController2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navController");
                        throw null;
                    }
                    boolean b4 = false;
                    final NavDestination g3 = navController2.getCurrentDestination();
                    if (g3 != null) {
                        final NavDestination parent = g3.getParent();
                        if (parent != null && parent.getId() == R.id.nav_search_navigation) {
                            b4 = true;
                        }
                    }
                    if (b4) {
                        CaldalinTrackingKt.trackEvent(3, "SearchFromNavigation");
                    }
                }
                final Intent intent3 = new Intent((Context)obj6, (Class)SearchActivity.class);
                NavigationHelper.launch(obj6.resultLauncher, intent3);
                return;
            }
            case 5: {
                // Closes the search screen. Case 6 does the same for the favourites screen.
                SearchActivity activity = (SearchActivity)target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 6: {
                SearchFavoritesActivity activity = (SearchFavoritesActivity)target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            }
            case 7: {
                final RecentSearchHeaderHolder.HeaderListener obj7 = (RecentSearchHeaderHolder.HeaderListener)target;
                // The header listener is optional, so with none set the click is ignored.
                if (obj7 != null) {
                    obj7.onClearClicked();
                }
                return;
            }
            case 8: {
                ProductHolder holder = (ProductHolder)target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                ProductListener listener = holder.getListener();
                // With no listener the click does nothing, and the bound product is not read.
                if (listener != null) {
                    listener.onProductClick(holder.getBoundProduct());
                }
                return;
            }
            case 9: {
                BarcodeScannerFragment obj3 = (BarcodeScannerFragment)target;
                Intrinsics.checkNotNullParameter(obj3, "this$0");
                Intrinsics.checkNotNullParameter(view, "v");
                // The button's selected state flips on every click, even when there is no camera.
                view.setSelected(view.isSelected() ^ true);
                // A null scannerView leaves the torch as it is, although the button state has
                // already flipped.
                final ScannerView scannerView = obj3.scannerView;
                // Only a lit torch is switched off. Otherwise the torch goes on.
                if (scannerView != null) {
                    scannerView.setTorch(!scannerView.isTorchOn());
                }
                return;
            }
            case 10: {
                CookieSettingsFragment obj2 = (CookieSettingsFragment)target;
                Intrinsics.checkNotNullParameter(obj2, "this$0");
                CookieItem cookieItem;
                List<CookieItem> items;
                // Consent items are read by position: index 1 goes with the analytics switch and
                // index 2 with the marketing switch. When privacyInfo or its item list is null,
                // both items stay null and neither is updated.
                if (obj2.privacyInfo != null && (items = obj2.privacyInfo.getItems()) != null) {
                    cookieItem = items.get(1);
                }
                else {
                    cookieItem = null;
                }
                CookieItem cookieItem2 = null;
                if (obj2.privacyInfo != null) {
                    List<CookieItem> items2 = obj2.privacyInfo.getItems();
                    if (items2 != null) {
                        cookieItem2 = items2.get(2);
                    }
                }
                if (cookieItem != null) {
                    boolean isChecked;
                    // If the binding or the switch is null, the item is marked selected (true)
                    // instead of copying a switch state. The marketing item below follows the same
                    // rule.
                    if (obj2.binding != null && obj2.binding.analyticsSwitch != null) {
                        isChecked = obj2.binding.analyticsSwitch.isChecked();
                    }
                    else {
                        isChecked = true;
                    }
                    cookieItem.setSelected(isChecked);
                }
                if (cookieItem2 != null) {
                    boolean selected2 = true;
                    if (obj2.binding != null && obj2.binding.marketingSwitch != null) {
                        selected2 = obj2.binding.marketingSwitch.isChecked();
                    }
                    cookieItem2.setSelected(selected2);
                }
                AppPreferences.INSTANCE.getClass();
                // Both items may be null here. The pair built from them is what updateConsent
                // receives.
                final Pair<Boolean, Boolean> consent = AppPreferences.createConsentPair(cookieItem, cookieItem2);
                AnalyticsTracker.updateConsent(obj2.getContext(), consent);
                // The flag is written only after the consent has been passed on. The activity is
                // then finished, unless the fragment is detached and getActivity returns null.
                AppPreferences.writeValueBlocking(AppPreferences.HAS_TRACKING_COOKIES_SET, Boolean.TRUE);
                final Activity u = obj2.getActivity();
                if (u != null) {
                    u.finish();
                    return;
                }
                return;
            }
            case 11: {
                RegistrationFragment obj5 = (RegistrationFragment)target;
                Intrinsics.checkNotNullParameter(obj5, "this$0");
                // Tracks the click before moving from registration to login, with no arguments or
                // navigation options.
                CaldalinTrackingKt.trackClick("Button.Login", "switchToLogin", null);
                NavHostFragment.Companion.findNavController(obj5).navigate(R.id.action_registrationFragment_to_loginFragment, null, null);
                return;
            }
            case 12: {
                final SearchNavigationFragment obj4 = (SearchNavigationFragment)target;
                Intrinsics.checkNotNullParameter(obj4, "this$0");
                // Starts the favourites screen through the fragment's own result launcher, in the
                // same way as case 4 starts search.
                final Intent intent4 = new Intent(obj4.getContext(), (Class)SearchFavoritesActivity.class);
                NavigationHelper.launch(obj4.resultLauncher, intent4);
                return;
            }
            case 13: {
                SocialLoginFragment obj8 = (SocialLoginFragment)target;
                Intrinsics.checkNotNullParameter(obj8, "this$0");
                CaldalinTrackingKt.trackClick("Button.Login", "switchToCreateAccount", null);
                // If navController is null the click is still tracked, but no navigation happens.
                if (obj8.navController != null) {
                    obj8.navController.navigate(R.id.action_loginFragment_to_registrationFragment, null, null);
                    return;
                }
                return;
            }
            case 14: {
                PositiveRatingFragment obj9 = (PositiveRatingFragment)target;
                obj9.getClass();
                AppPreferences.INSTANCE.getClass();
                // The displayed flag is written before anything else, so it stays set even if no
                // app can open the store link.
                AppPreferences.writeValueBlocking(AppPreferences.APP_RATING_DIALOG_DISPLAYED, Boolean.TRUE);
                final Context context5 = obj9.getContext();
                final String rating = obj9.rating;
                final Bundle bundle = new Bundle();
                bundle.putString("rating", rating);
                // The chosen rating goes into the event bundle under the key rating. A null rating
                // is stored as null, since Bundle accepts it.
                FirebaseAnalytics.getInstance(context5).logEvent("ratingDialog_playstore", bundle);
                try {
                    final Intent intent5 = new Intent("android.intent.action.VIEW");
                    intent5.setData(Uri.parse("market://details?id=com.example.catalogapp"));
                    obj9.startActivity(intent5);
                    return;
                }
                catch (ActivityNotFoundException ex) {
                    CrashReporting.log("Failed to link to Google Play Store on Rating Dialog");
                    CrashReporting.recordException(ex);
                    return;
                }
            }
            default: {
                // Fallback for every code without its own case. It opens the store page for the
                // activity's own package name.
                final BaseActivity activity = (BaseActivity)target;
                Intrinsics.checkNotNullParameter(activity, "$activity");
                final String packageName = activity.getPackageName();
                // Tries the market: scheme first. If no app handles it, the same page is opened
                // through an https store URL.
                try {
                    final Intent intent6 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                    activity.startActivity(intent6);
                }
                catch (ActivityNotFoundException ex2) {
                    final Intent intent7 = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    activity.startActivity(intent7);
                }
                // The activity finishes after whichever launch succeeded.
                activity.finish();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
