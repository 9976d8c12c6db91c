/*
 * Shared click listener whose action code, fixed at construction, selects one branch in onClick;
 * target is then cast to the type that branch expects. Depending on the branch, a click navigates,
 * shows a dialog, returns a barcode search URL as an activity result, opens the store page, or
 * starts Google sign-in. An action paired with a target of the wrong type fails only when clicked,
 * with a ClassCastException at the cast. Any Throwable inside is rethrown unchanged through
 * sneakyThrow.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BarcodeScannerNoArticle;
import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.MyEmpFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.OrderListFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import java.util.Calendar;

import app.account.ui.AccountLoggedInFragment;
import app.dialog.CustomDialogFragment;
import app.helpers.MiscHelper;
import app.login.SocialLoginButtonsFragment;
import app.screens.BaseActivity;
import app.shop.auth.UserAuthCallbacks;

import navigation.NavigationHelper;

import kotlin.jvm.internal.Intrinsics;

import prefs2.AppPreferences;
import prefs2.CrashReporting;
import prefs2.NavigationUtilsKt;
import prefs2.Translator;
import prefs2.CaldalinTrackingKt;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Codes 4 to 13 have their own case, and every other value falls to the default branch.
     */
    public final int action;
    /**
     * Stored untyped because the expected type depends on action; each case casts it.
     */
    public final Object target;

    public ClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (action) {
                case 4: {
                    MainActivity activity = (MainActivity) target;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // The blocking read stalls the calling thread until the IO read finishes. An
                    // unset preference yields "".
                    String returnUrl = AppPreferences.readValueBlocking(AppPreferences.RETOURE_URL, "");
                    NavHostFragment navHostFragment = activity.getNavHostFragment();
                    // An unset preference still reaches navigateToBrowser, as an empty URL.
                    NavigationUtilsKt.navigateToBrowser(navHostFragment, returnUrl, null);
                    break;
                }
                case 5: {
                    // This case only relays the click to a listener held in target. A null target
                    // is tolerated here, while the other cases reject null through
                    // checkNotNullParameter.
                    View.OnClickListener listener = (View.OnClickListener) target;
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    break;
                }
                case 6: {
                    CustomDialogFragment fragment = (CustomDialogFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The dialog is dismissed whether or not a right-button listener is set, and
                    // only after that listener has run.
                    View.OnClickListener listener = fragment.getRightClickListener();
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    fragment.dismiss();
                    break;
                }
                case 7: {
                    AccountLoggedInFragment fragment = (AccountLoggedInFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    CaldalinTrackingKt.trackCookieValues("Button.Myaccount", "Navigation", "bsc");
                    // The controller of the parent, as the fragment finds it when nested.
                    NavController controller = NavHostFragment.findNavController(fragment.getParentFragment() != null ? fragment.getParentFragment() : fragment);
                    if (controller != null) {
                        controller.navigate(R.id.action_myEmpFragment_to_browserFragment, NavigationUtilsKt.createStartUrlBundle(Translator.instance.translate("MENULINK_BACKSTAGE")), null);
                        break;
                    }
                    break;
                }
                case 8: {
                    BarcodeScannerNoArticle fragment = (BarcodeScannerNoArticle) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    String barcode = fragment.barcode;
                    // Builds the search URL from the API base, the "/search?cgid=" prefix and the
                    // barcode held by the fragment.
                    String searchUrl = MiscHelper.concatThree(AppPreferences.getApiUrl(), "/search?cgid=", barcode);
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        Uri uri = Uri.parse(searchUrl);
                        Intrinsics.checkNotNullExpressionValue(uri, "parse(result)");
                        Intent data = new Intent();
                        data.setData(uri);
                        // Result code 10 and the URI in the intent's data go back to the activity
                        // that started this one; finish() ends this activity. When the fragment
                        // has no activity, the click does nothing.
                        activity.setResult(10, data);
                        activity.finish();
                        break;
                    } else {
                        break;
                    }
                }
                case 9: {
                    LargeLoginFragment fragment = (LargeLoginFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    CaldalinTrackingKt.trackCookieValues("Button.Login", "switchToCreateAccount", null);
                    // navController is a fragment field that may be null; in that case the click
                    // only records tracking.
                    NavController controller = fragment.navController;
                    if (controller != null) {
                        controller.navigate(R.id.action_loginFragment_to_registrationFragment, null, null);
                        break;
                    }
                    break;
                }
                case 10: {
                    MyEmpFragment fragment = (MyEmpFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    CaldalinTrackingKt.trackCookieValues("Button.Login", "toSettings", null);
                    // findNavController throws IllegalStateException when no NavController is
                    // found. Here that is caught and logged to crash reporting instead of escaping
                    // onClick.
                    try {
                        NavHostFragment.findNavController(fragment).navigate(R.id.action_myEmpFragment_to_settingsFragment, null, null);
                        break;
                    } catch (IllegalStateException exception) {
                        CrashReporting.log("Failed to navigate to settings");
                        CrashReporting.logThrowable(exception);
                        break;
                    }
                }
                case 11: {
                    OrderListFragment fragment = (OrderListFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Unlike case 10, a failure to find the controller here is not caught and
                    // propagates out of onClick.
                    NavController controller = NavHostFragment.findNavController(fragment);
                    Translator ignoredAppPreferencesInitialized2 = Translator.instance;
                    String orderUrl = null;
                    // If Translator.instance is null, orderUrl stays null and navigateOrHome
                    // receives null.
                    if (ignoredAppPreferencesInitialized2 != null) {
                        orderUrl = ignoredAppPreferencesInitialized2.translate(AppPreferences.getApiUrl() + "/orders/");
                    }
                    NavigationHelper.navigateOrHome(controller, R.id.action_orderListFragment_to_browserFragment, orderUrl);
                    break;
                }
                case 12: {
                    RegistrationFragment fragment = (RegistrationFragment) target;
                    Calendar ignoredCalendar = RegistrationFragment.CALENDAR;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder();
                    builder.setHeaderType(0);
                    builder.setHeaderIcon(R.drawable.ic_circle_exclamation_mark);
                    builder.setMessage(fragment.translator.translate("We use your e-mail address for direct marketing of our own similar products or services. You can object to the use of your e-mail address at any time without costs arising by virtue thereof, other than the transmission costs pursuant to the basic rates"));
                    builder.setCancelable(true);
                    // The OK button gets a ClickHandler from app.screens built with code 2, a
                    // different class from this one.
                    builder.setRightButton(fragment.getString(android.R.string.ok), new app.screens.ClickHandler(2));
                    CustomDialogFragment dialog = builder.build();
                    Activity activity = fragment.getActivity();
                    // The dialog is always built, but shown only while the fragment has an
                    // activity that is not finishing.
                    if (activity != null && !activity.isFinishing()) {
                        FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
                        dialog.show(parentFragmentManager, null);
                        break;
                    }
                    break;
                }
                case 13: {
                    BaseActivity activity = (BaseActivity) target;
                    Intrinsics.checkNotNullParameter(activity, "$activity");
                    String packageName = activity.getPackageName();
                    // The market: scheme needs an app that handles it. Without one,
                    // ActivityNotFoundException switches to the web store page for the same
                    // package id.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException ex) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    // finish runs only after one of the two startActivity calls succeeds. A
                    // failure of the fallback escapes through sneakyThrow and leaves the activity
                    // open.
                    activity.finish();
                    break;
                }
                default: {
                    // Every action without a case of its own lands here, so target must then be a
                    // SocialLoginButtonsFragment.
                    SocialLoginButtonsFragment fragment = (SocialLoginButtonsFragment) target;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // The login listener is told authentication finished before the sign-in intent
                    // is launched.
                    UserAuthCallbacks callback = fragment.loginListener;
                    if (callback != null) {
                        callback.onAuthFinished();
                    }
                    GoogleSignInClient client = fragment.googleSignInClient;
                    // Without a sign-in client the intent is null and nothing is launched.
                    Intent intent = client != null ? client.getSignInIntent() : null;
                    if (intent != null) {
                        NavigationHelper.launchSafely(fragment.signInLauncher, intent);
                        break;
                    }
                    break;
                }
            }
        } catch (Throwable error) {
            // Callers see the original exception object, whatever its type.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime. The declared return type only
        // lets call sites write "throw sneakyThrow(error)".
        throw (T) thrown;
    }
}
