/*
 * Routes a click to one of many actions, chosen by kind, and casts target to the type that branch
 * expects. The actions include opening the barcode scanner, closing screens, logging in from two
 * login fragments, opening a privacy link and navigating. They also include toggling coupon terms,
 * sending negative-rating feedback and forwarding navigation item clicks. Every kind not listed,
 * such as 0, 1 or 17, falls to the default branch, which treats target as a NavigationViewHolder.
 * A kind whose target has the wrong type throws ClassCastException.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.BarcodeActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.SearchActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.SearchFavoritesActivity;
import de.syritia.blaetterkatalog.customer.emp.activity.BscActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.OrderListFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.SendFeedbackBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Link;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.account.ui.AllOptionsLoginAction;
import app.account.ui.AllOptionsStringAction;
import app.account.ui.CookieSettingsFragment;
import app.account.ui.LargeLoginAction;
import app.account.ui.LargeLoginStringAction;
import app.account.ui.LoginOptionsFragment;
import bindings.ExpandableSectionBinding;
import binding.LargeLoginBinding;
import de.syritia.blaetterkatalog.customer.emp.databinding.LayoutAppRatigDialogEmailBinding;
import coupons.CouponViewHolder;
import helpers.UiHelper;
import navigation.NavigationAdapter;
import navigation.NavigationHelper;
import navigation.NavigationViewHolder;
import rating.dialog.NegativeRatingFragment;
import app.requests.ReportFeedbackRequest;
import app.screens.ResponseCallback;
import app.screens.ResponseConsumer;
import app.screens.ResultLogger;
import prefs2.AnalyticsTracker;
import prefs2.AppPreferences;
import prefs2.CacheSets;
import prefs2.SessionManager;
import prefs2.Translator;
import prefs2.CaldalinTrackingKt;
import app.binding.LoginBinding;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; it is fixed at construction, so one instance always
     * performs the same action.
     */
    public final int kind;
    /**
     * Must be an instance of the type that the chosen branch casts to.
     */
    public final Object target;

    public ClickDispatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // These locals are shared by several branches, and case 9 assigns textInputLayout and
        // textInputLayout2 in the reverse roles to case 6.
        String url;
        EditText editText;
        Editable text;
        TextInputLayout textInputLayout;
        EditText editText2;
        Editable text2;
        TextInputLayout textInputLayout2;
        TextInputEditText textInputEditText;
        Editable text3;
        switch (this.kind) {
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                Intent intent = new Intent(mainActivity, BarcodeActivity.class);
                // The scanner starts through MainActivity's stored launcher, so its result reaches
                // whatever callback that launcher was registered with.
                ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) mainActivity.resultLauncher;
                NavigationHelper.launchSafely(activityResultLauncher, intent);
                AnalyticsTracker.logEvent(mainActivity, "barcodeScanner_scanButton");
                return;
            case 3:
                SearchActivity searchActivity = (SearchActivity) this.target;
                CaldalinTrackingKt.trackContent("close_app_search");
                searchActivity.finish();
                return;
            case 4:
                SearchFavoritesActivity searchFavoritesActivity = (SearchFavoritesActivity) this.target;
                AppPreferences appPreferences = AppPreferences.INSTANCE;
                appPreferences.getClass();
                // A logged-in user simply closes the favourites screen; otherwise LoginActivity
                // opens on top and the favourites screen stays in the back stack.
                if (AppPreferences.isLoggedIn()) {
                    searchFavoritesActivity.finish();
                    return;
                } else {
                    searchFavoritesActivity.startActivity(new Intent(searchFavoritesActivity, LoginActivity.class));
                    return;
                }
            case 5:
                BscActivity bscActivity = (BscActivity) this.target;
                bscActivity.finish();
                return;
            case 6:
                AllOptionsLoginFragment allOptionsLoginFragment = (AllOptionsLoginFragment) this.target;
                // Progress is switched on before the fields are read and checked.
                allOptionsLoginFragment.setActivityProgress(true);
                String str = null;
                LoginBinding loginBinding = allOptionsLoginFragment.binding;
                // Each link of the chain is null-checked, so a missing binding, layout, EditText
                // or text gives null instead of throwing.
                String obj = (loginBinding == null || (textInputLayout = loginBinding.usernameLayout) == null || (editText2 = textInputLayout.getEditText()) == null || (text2 = editText2.getText()) == null) ? null : text2.toString();
                LoginBinding loginBinding2 = allOptionsLoginFragment.binding;
                if (loginBinding2 != null && (textInputLayout2 = loginBinding2.passwordLayout) != null && (editText = textInputLayout2.getEditText()) != null && (text = editText.getText()) != null) {
                    str = text.toString();
                }
                allOptionsLoginFragment.hideKeyboard();
                AppPreferences appPreferences2 = AppPreferences.INSTANCE;
                appPreferences2.getClass();
                // The username is never null past this point, and it is saved even when validation
                // below fails, so the typed name is kept for the next attempt.
                if (obj == null) {
                    obj = "";
                }
                AppPreferences.writeValueBlocking(AppPreferences.LOGIN_NAME, obj);
                // Because obj is non-null here, z only tests emptiness; for example, username ""
                // and password "x" give z true and z2 false.
                boolean z = obj == null || obj.length() == 0;
                boolean z2 = str == null || str.length() == 0;
                if (z || z2) {
                    String translate = allOptionsLoginFragment.localizer.translate("ERROR:20125");
                    // Only one field gets the error: when both are empty, only the username layout
                    // shows it.
                    if (z) {
                        LoginBinding loginBinding3 = allOptionsLoginFragment.binding;
                        TextInputLayout textInputLayout3 = loginBinding3 != null ? loginBinding3.usernameLayout : null;
                        if (textInputLayout3 != null) {
                            textInputLayout3.setError(translate);
                        }
                    } else {
                        LoginBinding loginBinding4 = allOptionsLoginFragment.binding;
                        TextInputLayout textInputLayout4 = loginBinding4 != null ? loginBinding4.passwordLayout : null;
                        if (textInputLayout4 != null) {
                            textInputLayout4.setError(translate);
                        }
                    }
                    allOptionsLoginFragment.refreshActivity();
                    return;
                }
                // Clears the username error left by an earlier failed attempt before the login
                // starts.
                LoginBinding loginBinding5 = allOptionsLoginFragment.binding;
                TextInputLayout textInputLayout5 = loginBinding5 != null ? loginBinding5.usernameLayout : null;
                if (textInputLayout5 != null) {
                    textInputLayout5.setError(null);
                }
                allOptionsLoginFragment.started = false;
                CaldalinTrackingKt.trackCookieValues("Button.Login", "login", null);
                ResponseConsumer responseConsumer = new ResponseConsumer(2, allOptionsLoginFragment);
                ResponseCallback responseCallback = new ResponseCallback(1, allOptionsLoginFragment);
                // A non-empty value sends the credentials straight to a login task; otherwise a
                // dialog is shown whose actions receive the credentials and the value.
                String secFeatureValue = AppPreferences.getSecFeatureValue();
                if (secFeatureValue.length() != 0) {
                    FragmentActivity activity = allOptionsLoginFragment.getActivity();
                    if (activity != null) {
                        // This case registers the consumer before the callback; case 9 passes them
                        // the other way round. A detached fragment starts nothing.
                        SessionManager.getInstance().createLoginTask(obj, str, secFeatureValue, null, activity).addListeners(responseConsumer, responseCallback);
                        return;
                    }
                    return;
                }
                FragmentActivity requireActivity = allOptionsLoginFragment.requireActivity();
                UiHelper.showDialog(requireActivity, new AllOptionsStringAction(allOptionsLoginFragment, obj, str, secFeatureValue), new AllOptionsLoginAction(allOptionsLoginFragment));
                return;
            case 7:
                View view2 = (View) this.target;
                // The NavController is looked up from the clicked view held in target, so that
                // view must sit inside a navigation host.
                androidx.navigation.Navigation.findNavController(view2).navigate(R.id.action_barcodescannerFragment_to_barcodescannerInformation, null, null);
                return;
            case 8:
                CookieSettingsFragment cookieSettingsFragment = (CookieSettingsFragment) this.target;
                Context context2 = cookieSettingsFragment.getContext();
                // Only the first privacy link is used. Missing info, an empty list or a null first
                // link leaves url null, and openUrl is still called with it.
                PrivacyInformation privacyInformation = cookieSettingsFragment.privacyInfo;
                url = null;
                if (privacyInformation != null) {
                    List<Link> links = privacyInformation.getLinks();
                    if (links != null && !links.isEmpty()) {
                        Link link = links.get(0);
                        if (link != null) {
                            url = link.getUrl();
                        }
                    }
                }
                CacheSets.openUrl(context2, url);
                return;
            case 9:
                LargeLoginFragment largeLoginFragment = (LargeLoginFragment) this.target;
                largeLoginFragment.setActivityProgress(true);
                String str3 = null;
                LargeLoginBinding largeLoginBinding = largeLoginFragment.binding;
                // Same flow as case 6, but using LargeLoginBinding and the fragment's translator;
                // unlike case 6 it does not reset a started flag.
                String obj2 = (largeLoginBinding == null || (textInputLayout2 = largeLoginBinding.usernameLayout) == null || (editText2 = textInputLayout2.getEditText()) == null || (text2 = editText2.getText()) == null) ? null : text2.toString();
                LargeLoginBinding largeLoginBinding2 = largeLoginFragment.binding;
                if (largeLoginBinding2 != null && (textInputLayout = largeLoginBinding2.passwordLayout) != null && (editText = textInputLayout.getEditText()) != null && (text = editText.getText()) != null) {
                    str3 = text.toString();
                }
                largeLoginFragment.hideKeyboard();
                AppPreferences appPreferences3 = AppPreferences.INSTANCE;
                appPreferences3.getClass();
                if (obj2 == null) {
                    obj2 = "";
                }
                // Stored before validation, as in case 6.
                AppPreferences.writeValueBlocking(AppPreferences.LOGIN_NAME, obj2);
                boolean z3 = obj2 == null || obj2.length() == 0;
                boolean z4 = str3 == null || str3.length() == 0;
                // Example: username "a" and password "" gives z3 false and z4 true, so the error
                // goes on the password layout.
                if (z3 || z4) {
                    String translate2 = largeLoginFragment.translator.translate("ERROR:20125");
                    if (z3) {
                        LargeLoginBinding largeLoginBinding3 = largeLoginFragment.binding;
                        TextInputLayout textInputLayout6 = largeLoginBinding3 != null ? largeLoginBinding3.usernameLayout : null;
                        if (textInputLayout6 != null) {
                            textInputLayout6.setError(translate2);
                        }
                    } else {
                        LargeLoginBinding largeLoginBinding4 = largeLoginFragment.binding;
                        TextInputLayout textInputLayout7 = largeLoginBinding4 != null ? largeLoginBinding4.passwordLayout : null;
                        if (textInputLayout7 != null) {
                            textInputLayout7.setError(translate2);
                        }
                    }
                    largeLoginFragment.refreshActivity();
                    return;
                }
                LargeLoginBinding largeLoginBinding5 = largeLoginFragment.binding;
                TextInputLayout textInputLayout8 = largeLoginBinding5 != null ? largeLoginBinding5.usernameLayout : null;
                if (textInputLayout8 != null) {
                    textInputLayout8.setError(null);
                }
                // Tracking fires only once both fields pass validation.
                CaldalinTrackingKt.trackCookieValues("Button.Login", "login", null);
                ResponseCallback responseCallback2 = new ResponseCallback(2, largeLoginFragment);
                ResponseConsumer responseConsumer2 = new ResponseConsumer(3, largeLoginFragment);
                String secFeatureValue2 = AppPreferences.getSecFeatureValue();
                if (secFeatureValue2.length() != 0) {
                    FragmentActivity activity2 = largeLoginFragment.getActivity();
                    if (activity2 != null) {
                        // The callback is registered before the consumer here, the reverse of case
                        // 6.
                        SessionManager.getInstance().createLoginTask(obj2, str3, secFeatureValue2, null, activity2).addListeners(responseCallback2, responseConsumer2);
                        return;
                    }
                    return;
                }
                FragmentActivity requireActivity2 = largeLoginFragment.requireActivity();
                // Reached only when the stored value is empty; the dialog actions carry the
                // entered credentials on.
                UiHelper.showDialog(requireActivity2, new LargeLoginStringAction(largeLoginFragment, obj2, str3, secFeatureValue2), new LargeLoginAction(largeLoginFragment));
                return;
            case 10:
                LoginOptionsFragment loginOptionsFragment = (LoginOptionsFragment) this.target;
                CaldalinTrackingKt.trackCookieValues("Button.Login", "toLogin", null);
                // Opens the login screen with false as its argument after recording the button
                // tracking.
                loginOptionsFragment.openLogin(false);
                return;
            case 11:
                OrderListFragment orderListFragment = (OrderListFragment) this.target;
                NavController navController = NavHostFragment.findNavController(orderListFragment);
                Uri uri = Uri.parse("empapp://home");
                // Navigates by deep-link URI instead of an action ID; NavController throws
                // IllegalArgumentException if no destination in the graph matches the URI.
                navController.navigate(new NavDeepLinkRequest(uri, null, null), null);
                return;
            case 12:
                RegistrationFragment registrationFragment = (RegistrationFragment) this.target;
                Calendar calendar = RegistrationFragment.CALENDAR;
                // Finishes the whole hosting activity, not just this fragment.
                registrationFragment.requireActivity().finish();
                return;
            case 13:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                settingsFragment.showFontDialog();
                return;
            case 14:
                ((AppPreferences) this.target).getClass();
                // Resets the rating-dialog start counter to 1; target must be the AppPreferences
                // instance.
                AppPreferences.writeValueBlocking(AppPreferences.APP_RATING_DIALOG_START_COUNTER, 1);
                return;
            case 15:
                NegativeRatingFragment negativeRatingFragment = (NegativeRatingFragment) this.target;
                negativeRatingFragment.getClass();
                AppPreferences appPreferences4 = AppPreferences.INSTANCE;
                appPreferences4.getClass();
                // The dialog is marked as displayed and the analytics event logged before the
                // feedback text is checked, so both happen even when nothing is sent.
                AppPreferences.writeValueBlocking(AppPreferences.APP_RATING_DIALOG_DISPLAYED, Boolean.TRUE);
                Context context3 = negativeRatingFragment.getContext();
                String str6 = negativeRatingFragment.rating;
                Bundle bundle = new Bundle();
                bundle.putString("rating", str6);
                FirebaseAnalytics.getInstance(context3).logEvent("ratingDialog_email", bundle);
                LayoutAppRatigDialogEmailBinding ratingDialogBinding = negativeRatingFragment.getMBinding();
                // An empty but present input still gives a non-null string, so empty feedback is
                // sent and thanked.
                if (ratingDialogBinding == null || (editText = (EditText) ratingDialogBinding.feedbackInput) == null || (text = editText.getText()) == null) {
                    url = null;
                } else {
                    url = text.toString();
                }
                if (url != null) {
                    FragmentActivity activity3 = negativeRatingFragment.getActivity();
                    String str7 = "";
                    // The request is sent only while the fragment is attached, but the thank-you
                    // toast below is shown either way.
                    if (activity3 != null) {
                        SessionManager sessionManager = SessionManager.getInstance();
                        SendFeedbackBody sendFeedbackBody = new SendFeedbackBody();
                        LayoutAppRatigDialogEmailBinding ratingDialogBinding2 = negativeRatingFragment.getMBinding();
                        // The email falls back to "" when the binding, field or text is missing.
                        if (!(ratingDialogBinding2 == null || (textInputEditText = ratingDialogBinding2.emailInput) == null || (text3 = textInputEditText.getText()) == null)) {
                            String obj3 = text3.toString();
                            if (obj3 != null) {
                                str7 = obj3;
                            }
                        }
                        sendFeedbackBody.setEmail(str7);
                        sendFeedbackBody.setEmojiRating(negativeRatingFragment.rating);
                        sendFeedbackBody.setFeedback(url);
                        // The app version is fixed text; the device fields come from Build and the
                        // default locale at send time.
                        sendFeedbackBody.setAppVersion("23.28.0 - 21400100");
                        sendFeedbackBody.setDeviceVersion("Android " + Build.VERSION.RELEASE);
                        sendFeedbackBody.setDeviceType(Build.MANUFACTURER + " " + Build.MODEL);
                        sendFeedbackBody.setDeviceLanguage(Locale.getDefault().toString());
                        // The selected shop is reported as the configured API URL.
                        sendFeedbackBody.setSelectedShop(AppPreferences.getApiUrl());
                        sessionManager.getClass();
                        new ReportFeedbackRequest(sessionManager, sendFeedbackBody, activity3, 5).enqueue(new app.flow.ResponseCallback(2), new ResultLogger(3));
                    }
                    Context context4 = negativeRatingFragment.getContext();
                    Translator translator = Translator.instance;
                    // Translator.instance must already exist; if it does not, this throws after
                    // the feedback request has already been queued.
                    if (translator == null) {
                        throw new RuntimeException("You must pass a context to create a new instance!!");
                    }
                    Toast.makeText(context4, translator.translate("Thanks a lot for your feedback!"), Toast.LENGTH_LONG).show();
                }
                return;
            case 16:
                CouponViewHolder couponViewHolder = (CouponViewHolder) this.target;
                ExpandableSectionBinding expandableSectionBinding = couponViewHolder.getBinding();
                // Only GONE counts as collapsed, so
                // INVISIBLE content gets collapsed. The chevron is switched on the same click.
                if (expandableSectionBinding.textCouponpoolTosText.getVisibility() == View.GONE) {
                    expandableSectionBinding.textCouponpoolTosText.setVisibility(View.VISIBLE);
                    // The chevron points up while the terms are visible and down while they are
                    // gone.
                    expandableSectionBinding.textCouponpoolTosLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chevor_up, 0);
                    return;
                } else {
                    expandableSectionBinding.textCouponpoolTosText.setVisibility(View.GONE);
                    expandableSectionBinding.textCouponpoolTosLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.chevron_down, 0);
                    return;
                }
            default:
                // Handles every kind not matched above, so the holder's click listener receives
                // the item.
                NavigationViewHolder navigationViewHolder = (NavigationViewHolder) this.target;
                Navigation navigation = navigationViewHolder.getNavigation();
                // The click is ignored when the holder has no navigation item or no listener.
                if (navigation != null) {
                    NavigationAdapter.NavigationClickListener clickListener = navigationViewHolder.getClickListener();
                    if (clickListener != null) {
                        clickListener.onNavigationClick(navigation);
                    }
                }
                return;
        }
    }
}
