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

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.selviren.mobile.sdk.core.natives.browser.ui.InternalBrowserActivity;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.BarcodeScannerNoArticle;
import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.MyEmpFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.OrderListFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;

import java.util.Calendar;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.account.ui.AccountLoggedInFragment;
import app.dialog.CustomDialogFragment;
import app.helpers.MiscHelper;
import app.login.SocialLoginFragment2;
import app.screens.BaseActivity;
import app.screens.ScreenClickHandler;
import app.shop.auth.UserAuthCallbacks;
import app.ui.click.OrderFooterViewHolder;

import gmsapi.ServiceApi;

import navigation.NavigationHelper;

import runtime.Intrinsics;

import safety.CrashShield;

import session.SessionRefresher;

import signin.AccountSignInClient;

import signinutil.SignInIntents;

import tracking.ProgressTracker;

import prefs2.AppPreferences;
import prefs2.CrashReporting;
import prefs2.NavigationUtilsKt;
import prefs2.ReadValueBlockingCoroutine;
import prefs2.Translator;
import prefs2.CaldalinTrackingKt;

/**
 * One listener class serves many views. The action picks the case, and target must be the type
 * that case casts it to, or the click throws ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        try {
            switch (action) {
                case 0: {
                    PickerDialogFragment fragment = (PickerDialogFragment) target;
                    int requestCode = PickerDialogFragment.REQUEST_CODE;
                    Intrinsics.f(fragment, "this$0");
                    fragment.confirmSelection();
                    break;
                }
                case 1: {
                    ProgressTracker tracker = (ProgressTracker) target;
                    // Once CrashShield has flagged ProgressTracker, clicks are ignored. Errors
                    // from update are reported instead of being thrown.
                    if (!CrashShield.isFlagged(ProgressTracker.class)) {
                        try {
                            Intrinsics.f(tracker, "this$0");
                            tracker.update();
                        } catch (Throwable error) {
                            CrashShield.report(ProgressTracker.class, error);
                        }
                        break;
                    }
                    break;
                }
                case 2:
                    ((SessionRefresher) target).refresh();
                    break;
                case 3:
                    InternalBrowserActivity.i((InternalBrowserActivity) target, view);
                    break;
                case 4: {
                    MainActivity activity = (MainActivity) target;
                    int index = MainActivity.emptyIndex;
                    Intrinsics.f(activity, "this$0");
                    AppPreferences preferences = AppPreferences.INSTANCE;
                    preferences.getClass();
                    // runBlocking stalls the calling thread until the IO read finishes. An unset
                    // preference yields "".
                    String returnUrl = BuildersKt.runBlocking(Dispatchers.getIO(),
                            new ReadValueBlockingCoroutine(AppPreferences.RETOURE_URL, "", null));
                    NavHostFragment navHostFragment = activity.navHostFragment;
                    if (navHostFragment != null) {
                        NavigationUtilsKt.navigateToBrowser(navHostFragment, returnUrl, null);
                        break;
                    } else {
                        // If navHostFragment is not yet set, the click ends in an exception
                        // instead of navigating.
                        Intrinsics.m("navHostFragment");
                        throw null;
                    }
                }
                case 5: {
                    View.OnClickListener listener = (View.OnClickListener) target;
                    int viewType = OrderFooterViewHolder.viewType;
                    // Target may be null for this action, and then the click does nothing.
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    break;
                }
                case 6: {
                    CustomDialogFragment fragment = (CustomDialogFragment) target;
                    int dialogLayout = CustomDialogFragment.INITIAL_STYLE;
                    Intrinsics.f(fragment, "this$0");
                    // The right-button listener runs before dismiss, while the dialog is still
                    // showing.
                    View.OnClickListener listener = fragment.rightClickListener;
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    fragment.dismiss();
                    break;
                }
                case 7: {
                    AccountLoggedInFragment fragment = (AccountLoggedInFragment) target;
                    int defaultState = AccountLoggedInFragment.defaultState;
                    Intrinsics.f(fragment, "this$0");
                    CaldalinTrackingKt.trackCookieValues("Button.Myaccount", "Navigation", "bsc");
                    NavController controller = fragment.navController;
                    // Without a navController, the tracking event is still sent but no navigation
                    // happens.
                    if (controller != null) {
                        controller.navigate(R.id.action_myEmpFragment_to_browserFragment, NavigationUtilsKt.createStartUrlBundle(fragment.resources.translate("MENULINK_BACKSTAGE")), null);
                        break;
                    }
                    break;
                }
                case 8: {
                    BarcodeScannerNoArticle fragment = (BarcodeScannerNoArticle) target;
                    int mapSize = BarcodeScannerNoArticle.DEFAULT_ZERO;
                    Intrinsics.f(fragment, "this$0");
                    String barcode = fragment.barcode;
                    AppPreferences preferences = AppPreferences.INSTANCE;
                    preferences.getClass();
                    // The barcode is appended as is. For example, API base "B" and barcode "4006"
                    // give "B/search?cgid=4006".
                    String searchUrl = MiscHelper.concatThree(AppPreferences.getApiUrl(), "/search?cgid=", barcode);
                    Activity activity = fragment.getActivity();
                    if (activity != null) {
                        Uri uri = Uri.parse(searchUrl);
                        Intrinsics.e(uri, "parse(result)");
                        Intent data = new Intent();
                        data.setData(uri);
                        // Returns the search URI to the caller with result code 10 and closes the
                        // scanner.
                        activity.setResult(10, data);
                        activity.finish();
                        break;
                    } else {
                        break;
                    }
                }
                case 9: {
                    LargeLoginFragment fragment = (LargeLoginFragment) target;
                    int predefinedTypes = LargeLoginFragment.defaultFlags;
                    Intrinsics.f(fragment, "this$0");
                    CaldalinTrackingKt.trackCookieValues("Button.Login", "switchToCreateAccount", null);
                    NavController controller = fragment.navController;
                    if (controller != null) {
                        controller.navigate(R.id.action_loginFragment_to_registrationFragment, null, null);
                        break;
                    }
                    break;
                }
                case 10: {
                    MyEmpFragment fragment = (MyEmpFragment) target;
                    int mapSizeBuilder = MyEmpFragment.DEFAULT_CODE;
                    Intrinsics.f(fragment, "this$0");
                    CaldalinTrackingKt.trackCookieValues("Button.Login", "toSettings", null);
                    // findNavController throws IllegalStateException when the fragment is not
                    // inside a navigation host. Here that is logged, and the click is dropped.
                    try {
                        NavHostFragment.Companion.findNavController(fragment).navigate(R.id.action_myEmpFragment_to_settingsFragment, null, null);
                        break;
                    } catch (IllegalStateException exception) {
                        CrashReporting.log("Failed to navigate to settings");
                        CrashReporting.logThrowable(exception);
                        break;
                    }
                }
                case 11: {
                    OrderListFragment fragment = (OrderListFragment) target;
                    int defaultScopeId = OrderListFragment.DEFAULT_VALUE;
                    Intrinsics.f(fragment, "this$0");
                    NavController controller = NavHostFragment.Companion.findNavController(fragment);
                    Translator ignoredAppPreferencesInitialized2 = fragment.localizer;
                    String orderUrl = null;
                    // Without a localizer, orderUrl stays null and navigateOrHome receives null.
                    if (ignoredAppPreferencesInitialized2 != null) {
                        AppPreferences preferences = AppPreferences.INSTANCE;
                        preferences.getClass();
                        orderUrl = ignoredAppPreferencesInitialized2.translate(AppPreferences.getApiUrl() + "/orders/");
                    }
                    NavigationHelper.navigateOrHome(controller, R.id.action_orderListFragment_to_browserFragment, orderUrl);
                    break;
                }
                case 12: {
                    RegistrationFragment fragment = (RegistrationFragment) target;
                    Calendar ignoredCalendar = RegistrationFragment.CALENDAR;
                    Intrinsics.f(fragment, "this$0");
                    CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder();
                    builder.headerType = 0;
                    builder.headerIcon = R.drawable.ic_circle_exclamation_mark;
                    builder.setMessage(fragment.translator.translate("We use your e-mail address for direct marketing of our own similar products or services. You can object to the use of your e-mail address at any time without costs arising by virtue thereof, other than the transmission costs pursuant to the basic rates"));
                    builder.cancelable = true;
                    builder.setRightButton(fragment.getString(android.R.string.ok), new ScreenClickHandler(2));
                    CustomDialogFragment dialog = builder.build();
                    Activity activity = fragment.getActivity();
                    // The dialog is only shown while the activity is alive and not finishing.
                    if (activity != null && !activity.isFinishing()) {
                        FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
                        Intrinsics.e(parentFragmentManager, "parentFragmentManager");
                        dialog.show(parentFragmentManager, null);
                        break;
                    }
                    break;
                }
                case 13: {
                    BaseActivity activity = (BaseActivity) target;
                    Intrinsics.f(activity, "$activity");
                    String packageName = activity.getPackageName();
                    try {
                        // The market: link needs an app-store handler. Without one, the Play Store
                        // web page opens instead. The activity finishes in both cases.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException ex) {
                        boolean isDebugBuild = CrashReporting.enabled;
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    activity.finish();
                    break;
                }
                default: {
                    // Every action outside 0 to 13 lands here, so target must then be a
                    // SocialLoginFragment2.
                    SocialLoginFragment2 fragment = (SocialLoginFragment2) target;
                    int requestCode = SocialLoginFragment2.unusedCode;
                    Intrinsics.f(fragment, "this$0");
                    UserAuthCallbacks callback = fragment.loginListener;
                    if (callback != null) {
                        // The login listener is told first, before any sign-in intent is built.
                        callback.onAuthFinished();
                    }
                    AccountSignInClient client = fragment.googleSignInClient;
                    Intent intent = null;
                    if (client != null) {
                        int state = client.getState();
                        // The state is one-based. For example, state 3 gives signInMode 2, which
                        // takes the fallback branch. State 0 throws NullPointerException.
                        int signInMode = state - 1;
                        if (state == 0) {
                            throw null;
                        }
                        ServiceApi.SignInOptionsHolder options = client.signInOptions;
                        Context context = client.context;
                        // signInMode 2 sets the fallback action, 3 leaves the plain intent, and
                        // any other value sets the no-implementation action.
                        if (signInMode != 2) {
                            if (signInMode != 3) {
                                Object[] args = new Object[0];
                                SignInIntents.logger.log("getNoImplementationSignInIntent()", args);
                                intent = SignInIntents.createIntent(context, (GoogleSignInOptions) options);
                                intent.setAction("com.google.android.gms.auth.NO_IMPL");
                            } else {
                                intent = SignInIntents.createIntent(context, (GoogleSignInOptions) options);
                            }
                        } else {
                            Object[] args = new Object[0];
                            SignInIntents.logger.log("getFallbackSignInIntent()", args);
                            intent = SignInIntents.createIntent(context, (GoogleSignInOptions) options);
                            intent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        }
                    }
                    // A missing sign-in client leaves intent null, so nothing is launched.
                    if (intent != null) {
                        NavigationHelper.launchSafely(fragment.signInLauncher, intent);
                        break;
                    }
                    break;
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
