/*
 * Turns network results into screen updates for the login, account, order list, registration and
 * settings screens, plus a generic error relay. accept casts target and result for the chosen
 * kind, and kinds 0 to 6 reject nulls through Kotlin checks before anything else. Several kinds
 * call refreshActivity on the target before touching its views. Successful responses lead to
 * closing the activity, child fragments, follow-up requests or list updates; failures become field
 * errors, dialogs, snackbars or crash-reporting entries.
 */
package app.screens;


import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.MyEmpFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.OrderListFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ErrorMessage;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ApiErrorResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AvailableInstancesBodyResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.OrderListResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import app.account.ui.AccountLoggedInFragment;
import app.account.ui.AllOptionsCloseClickListener;
import app.account.ui.AllOptionsRetryAction;
import app.account.ui.AllOptionsStringRetryAction;
import app.account.ui.LoginOptionsFragment;
import app.account.ui.RegistrationErrorAction;
import app.auth.EmailSignInTask;
import app.binding.LoginBinding;
import io.reactivex.rxjava3.functions.Consumer;
import app.dialog.CustomDialogFragment;
import deeplink.ResultCallback;
import app.network.ApiException;
import app.rest.ErrorResponseParser;
import app.shop.auth.ActionListener;
import helpers.UiHelper;
import app.browser.BrowserBinding;
import databinding.LargeLoginBinding;
import viewmodels.MessageViewModel;
import app.personalized.PersonalizedNameBinding;
import shop.ShopListAdapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import prefs2.AppPreferences;
import prefs2.BasketCounterTask;
import prefs2.CrashReporting;
import prefs2.NavigationUtilsKt;
import prefs2.SessionManager;
import prefs2.CaldalinTrackingKt;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One callback type serves several screens, and kind picks both the screen and the type of result.
 * Case 0 takes a LoginActivity with a ShopResponse, 1 an AllOptionsLoginFragment with a Throwable,
 * 2 a LargeLoginFragment with a ShopResponse, 3 a MyEmpFragment with a ShopResponse, 4 an
 * OrderListFragment with a ShopResponse, 5 a RegistrationFragment with a Throwable, and 6 a
 * SettingsFragment with a ShopResponse. Any other kind treats target as a Consumer that
 * receives a Throwable. Pairing a kind with the wrong target or result fails with
 * ClassCastException at the first cast.
 */
public final class ResponseCallback implements Consumer<Object> {
    public final int kind;
    public final Object target;

    /**
     * target is not checked here. The Kotlin null checks in accept reject a null target for
     * kinds 0 to 6, while the default kind accepts null and then forwards nothing.
     */
    public ResponseCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object result) throws Throwable {
        String userText;
        Editable userEditable;
        Editable passwordEditable;
        EditText userEditText;
        EditText passwordEditText;
        TextInputLayout passwordLayout;
        TextInputLayout userLayout;
        TextView nameView;
        ImageView logoImageView;
        AppCompatImageView brandLogoView;
        PersonalizedNameBinding nameBinding;
        BrowserBinding browserBinding;
        PersonalizedNameBinding nameBinding2;
        BrowserBinding browserBinding2;
        BrowserBinding browserBinding3;
        int kind = this.kind;
        Object target = this.target;
        // Stays null unless kind 1 reaches a password field through every non-null link of the
        // binding.
        String passwordText = null;
        switch (kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) target;
                ShopResponse it = (ShopResponse) result;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                // returnWithIntent decides the result: code 9 hands the activity's own intent
                // back, code 8 carries no data; the response itself is only null-checked before
                // the activity finishes.
                if (loginActivity.returnWithIntent) {
                    loginActivity.setResult(9, loginActivity.getIntent());
                } else {
                    loginActivity.setResult(8);
                }
                loginActivity.finish();
                return;
            case 1:
                AllOptionsLoginFragment allOptionsFragment = (AllOptionsLoginFragment) target;
                Throwable throwable = (Throwable) result;
                Intrinsics.checkNotNullParameter(allOptionsFragment, "this$0");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                // The refresh runs before the isSafeToShow check, so it happens even when the
                // error is then dropped.
                allOptionsFragment.refreshActivity();
                // When isSafeToShow is false the call ends without showing or even reading the
                // error.
                if (allOptionsFragment.isSafeToShow()) {
                    if (throwable instanceof ApiException) {
                        ApiErrorResponse parseErrorResponse = ErrorResponseParser.parseErrorResponse(((ApiException) throwable).errorBody);
                        // The dialog shows this raw text, for example a code of 12 becomes
                        // ERROR:12; only the field error below passes it through the fragment's
                        // localizer.
                        String errorText = "ERROR:" + parseErrorResponse.getCode();
                        // A missing reCAPTCHA takes priority over the other two ways of showing
                        // the error.
                        if (parseErrorResponse.isRecaptchaMissing()) {
                            LoginBinding loginBinding = allOptionsFragment.binding;
                            // Any link from binding to text may be missing, in which case the
                            // retry gets a null username instead of failing.
                            if (loginBinding == null || (userLayout = loginBinding.usernameLayout) == null || (userEditText = userLayout.getEditText()) == null || (userEditable = userEditText.getText()) == null) {
                                userText = null;
                            } else {
                                userText = userEditable.toString();
                            }
                            LoginBinding loginBinding2 = allOptionsFragment.binding;
                            if (loginBinding2 != null && (passwordLayout = loginBinding2.passwordLayout) != null && (passwordEditText = passwordLayout.getEditText()) != null && (passwordEditable = passwordEditText.getText()) != null) {
                                passwordText = passwordEditable.toString();
                            }
                            AppPreferences.INSTANCE.getClass();
                            // The current sec feature value from the preferences goes into the
                            // retry together with the typed credentials.
                            String sec = AppPreferences.getSecFeatureValue();
                            FragmentActivity requireActivity = allOptionsFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                            // Let the user solve the reCAPTCHA, then retry the login with the entered values
                            UiHelper.showDialog(requireActivity, new AllOptionsStringRetryAction(allOptionsFragment, userText, passwordText, sec), new AllOptionsRetryAction(allOptionsFragment));
                        } else if (allOptionsFragment.started) {
                            // Reached only while started is set, so the error goes into a dialog;
                            // otherwise the else branch marks the username field and moves focus
                            // to it.
                            CustomDialogFragment.Builder builder = new CustomDialogFragment.Builder();
                            builder.setHeaderType(1);
                            builder.setTitle(builder.getTranslator().translate("Error"));
                            builder.setMessage(errorText);
                            builder.setRightButton(allOptionsFragment.getString(android.R.string.ok), new AllOptionsCloseClickListener(allOptionsFragment, 1));
                            CustomDialogFragment build = builder.build();
                            FragmentManager parentFragmentManager = allOptionsFragment.getParentFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(parentFragmentManager, "parentFragmentManager");
                            // The dialog is shown through the parent fragment manager with no tag.
                            build.show(parentFragmentManager, null);
                        } else {
                            LoginBinding loginBinding3 = allOptionsFragment.binding;
                            TextInputLayout errorLayout = loginBinding3 != null ? loginBinding3.usernameLayout : null;
                            if (errorLayout != null) {
                                errorLayout.setError(allOptionsFragment.localizer.translate(errorText));
                            }
                            LoginBinding loginBinding4 = allOptionsFragment.binding;
                            View focusLayout = loginBinding4 != null ? loginBinding4.usernameLayout : null;
                            if (focusLayout != null) {
                                focusLayout.requestFocus();
                            }
                        }
                    } else {
                        allOptionsFragment.showError(throwable);
                    }
                    throwable.getMessage();
                    return;
                }
                return;
            case 2:
                LargeLoginFragment largeLoginFragment = (LargeLoginFragment) target;
                ShopResponse userAuthResponse = (ShopResponse) result;
                Intrinsics.checkNotNullParameter(largeLoginFragment, "this$0");
                Intrinsics.checkNotNullParameter(userAuthResponse, "userAuthResponse");
                // Success skips refreshActivity and only notifies the callbacks listener if one is
                // attached; a failure refreshes first.
                if (userAuthResponse.isSuccess()) {
                    ActionListener actionListener = largeLoginFragment.callbacks;
                    if (actionListener != null) {
                        actionListener.onLoginSuccess();
                        return;
                    }
                    return;
                }
                largeLoginFragment.refreshActivity();
                // Only the first entry under the message key is shown; further entries in that
                // array and other keys of the map are ignored. An empty or missing array leaves
                // the screen without a field error.
                ErrorMessage[] errorMessages = (ErrorMessage[]) userAuthResponse.getErrorMessage().getMessageMap().get("message");
                if ((errorMessages != null && errorMessages.length > 0 ? errorMessages[0] : null) != null) {
                    ErrorMessage errorMessage = errorMessages[0];
                    String message = errorMessage != null ? errorMessage.getMessage() : null;
                    if (message != null) {
                        LargeLoginBinding largeLoginBinding = largeLoginFragment.binding;
                        TextInputLayout messageLayout = largeLoginBinding != null ? largeLoginBinding.usernameLayout : null;
                        if (messageLayout != null) {
                            // The server text is translated before it becomes the username field's
                            // error, and focus moves there so the error is in view.
                            messageLayout.setError(largeLoginFragment.translator.translate(message));
                        }
                        LargeLoginBinding largeLoginBinding2 = largeLoginFragment.binding;
                        View messageFocusView = largeLoginBinding2 != null ? largeLoginBinding2.usernameLayout : null;
                        if (messageFocusView != null) {
                            messageFocusView.requestFocus();
                        }
                    }
                }
                return;
            case 3:
                MyEmpFragment myEmpFragment = (MyEmpFragment) target;
                ShopResponse basicUserDataResponseShopResponse = (ShopResponse) result;
                Intrinsics.checkNotNullParameter(myEmpFragment, "this$0");
                Intrinsics.checkNotNullParameter(basicUserDataResponseShopResponse, "basicUserDataResponseShopResponse");
                // Refresh happens before the success check, so both outcomes update the activity.
                myEmpFragment.refreshActivity();
                if (basicUserDataResponseShopResponse.isSuccess()) {
                    EmailSignInTask emailSignInTask = myEmpFragment.binding;
                    // All three views sit under binding.second cast to BrowserBinding; each lookup
                    // yields null when any link is missing, and updateBrandLogoVisibility receives
                    // the nulls as they are.
                    if (emailSignInTask == null || (browserBinding3 = (BrowserBinding) emailSignInTask.second) == null || (nameBinding2 = browserBinding3.personalizedName) == null) {
                        nameView = null;
                    } else {
                        nameView = nameBinding2.brandNameLabel;
                    }
                    if (emailSignInTask == null || (browserBinding2 = (BrowserBinding) emailSignInTask.second) == null || (nameBinding = browserBinding2.personalizedName) == null) {
                        logoImageView = null;
                    } else {
                        logoImageView = nameBinding.avatarLogo;
                    }
                    if (emailSignInTask == null || (browserBinding = (BrowserBinding) emailSignInTask.second) == null) {
                        brandLogoView = null;
                    } else {
                        brandLogoView = browserBinding.logoImage;
                    }
                    NavigationUtilsKt.updateBrandLogoVisibility(logoImageView, nameView, brandLogoView);
                    // A successful user data call swaps in the logged-in account screen and then
                    // starts a basket count request for this activity, whose result goes to
                    // ResultCallback(3, myEmpFragment) and whose errors go to ResultLogger(2),
                    // which reports them to crash reporting.
                    myEmpFragment.showChildFragment(new AccountLoggedInFragment());
                    FragmentActivity myEmpActivity = myEmpFragment.requireActivity();
                    SessionManager sessionManager = myEmpFragment.authManager;
                    sessionManager.getClass();
                    new BasketCounterTask(sessionManager, myEmpActivity, 0).run(new ResultCallback(3, myEmpFragment), new ResultLogger(2));
                    MessageViewModel messageViewModel = myEmpFragment.sharedViewModel;
                    if (messageViewModel != null) {
                        messageViewModel.getMessage().setValue(null);
                    }
                } else {
                    // A failed call falls back to the login options and records a crash-report log
                    // line without the response's error details.
                    myEmpFragment.showChildFragment(new LoginOptionsFragment());
                    CrashReporting.log("Failed basic user data call in nav_account start!");
                }
                return;
            case 4:
                OrderListFragment orderListFragment = (OrderListFragment) target;
                ShopResponse orderListResponseShopResponse = (ShopResponse) result;
                Intrinsics.checkNotNullParameter(orderListFragment, "this$0");
                Intrinsics.checkNotNullParameter(orderListResponseShopResponse, "orderListResponseShopResponse");
                orderListFragment.refreshActivity();
                if (orderListResponseShopResponse.isSuccess()) {
                    // getData is cast to OrderListResponse without a check, so a successful
                    // response must carry an order list.
                    OrderListResponse data = (OrderListResponse) orderListResponseShopResponse.getData();
                    orderListFragment.showOrders(data.getOrders());
                } else {
                    // A failure calls refreshActivity a second time and leaves the shown orders as
                    // they were; stopRefreshing below runs on both paths.
                    orderListFragment.refreshActivity();
                }
                orderListFragment.stopRefreshing();
                return;
            case 5:
                RegistrationFragment registrationFragment = (RegistrationFragment) target;
                Throwable registrationError = (Throwable) result;
                Calendar calendar = RegistrationFragment.CALENDAR;
                Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
                Intrinsics.checkNotNullParameter(registrationError, "throwable");
                AppPreferences.INSTANCE.getClass();
                // Writing 0 as the device token expiry runs blocking and first, before any UI
                // work, on every registration error, API or not.
                AppPreferences.writeValueBlocking(AppPreferences.DEVICE_TOKEN_EXPIRES, 0L);
                registrationFragment.refreshActivity();
                // Only an ApiException carries an error body that can be split into field
                // messages.
                if (registrationError instanceof ApiException) {
                    ApiErrorResponse error = ErrorResponseParser.parseErrorResponse(((ApiException) registrationError).errorBody);
                    Intrinsics.checkNotNullExpressionValue(error, "error");
                    // The error event is tracked once per API failure, before its field messages
                    // are handed out.
                    CaldalinTrackingKt.trackContent("regstatus_error");
                    try {
                        Map<String, ErrorMessage[]> messageMap = error.getMessageMap();
                        // getClass() works as a null check: a null map throws NullPointerException
                        // here, which the catch below turns into a printed stack trace.
                        messageMap.getClass();
                        // One action is built per response and reused for every entry, so each
                        // field error sees the same parsed response.
                        RegistrationErrorAction registrationErrorAction = new RegistrationErrorAction(registrationFragment, error);
                        // Hand every field error of the response to the registration screen
                        for (Map.Entry<String, ErrorMessage[]> entry : messageMap.entrySet()) {
                            registrationErrorAction.invoke(entry);
                        }
                    } catch (Exception exception) {
                        // Any exception stops the loop, so entries after a failing one are not
                        // shown; it is printed rather than rethrown.
                        exception.printStackTrace();
                    }
                } else {
                    // Non-API failures reach no UI; they are only logged with this message and the
                    // throwable.
                    CrashReporting.log("startRegistration() failed and throwable is no EmpError");
                    CrashReporting.logThrowable(registrationError);
                }
                return;
            case 6:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                ShopResponse availableInstancesBodyResponseShopResponse = (ShopResponse) result;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Intrinsics.checkNotNullParameter(availableInstancesBodyResponseShopResponse, "availableInstancesBodyResponseShopResponse");
                // On failure the response body is ignored and the list keeps its previous content.
                if (!availableInstancesBodyResponseShopResponse.isSuccess()) {
                    BaseTransientBottomBar snackbar = settingsFragment.errorSnackbar;
                    if (snackbar != null) {
                        // Show the error snackbar only when it is not already shown or queued
                        boolean shownOrQueued = snackbar.isShownOrQueued();
                        if (!shownOrQueued) {
                            Snackbar snackbar2 = settingsFragment.errorSnackbar;
                            if (snackbar2 != null) {
                                snackbar2.show();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                ShopListAdapter shopListAdapter = settingsFragment.instanceAdapter;
                if (shopListAdapter != null) {
                    // getData returns the body, cast to AvailableInstancesBodyResponse, whose own
                    // getData holds the instance list.
                    List<InstanceByResponse> instanceByResponseList = ((AvailableInstancesBodyResponse) availableInstancesBodyResponseShopResponse.getData()).getData();
                    Intrinsics.checkNotNullExpressionValue(instanceByResponseList, "availableInstancesBodyRe\u2026nseShopResponse.data.data");
                    List<InstanceByResponse> list = shopListAdapter.instances;
                    // With no list yet the adapter takes the response list itself; afterwards it
                    // keeps its own list object and only swaps the contents, so later responses
                    // never replace the reference.
                    if (list == null) {
                        shopListAdapter.instances = instanceByResponseList;
                    } else {
                        // For example, a list of 3 instances followed by a response of 5 ends as
                        // the same list object holding those 5.
                        list.clear();
                        List<InstanceByResponse> list2 = shopListAdapter.instances;
                        Intrinsics.checkNotNull(list2);
                        list2.addAll(instanceByResponseList);
                    }
                    // Either path ends with a full data change notification; with no adapter the
                    // instances are dropped.
                    shopListAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            default:
                Consumer<Object> resultCallback = (Consumer<Object>) target;
                Throwable failure = (Throwable) result;
                // Both paths forward the same throwable unchanged; an ApiException additionally
                // has its error body parsed before it is forwarded.
                if (!(failure instanceof ApiException)) {
                    if (resultCallback != null) {
                        resultCallback.accept(failure);
                        return;
                    }
                    return;
                }
                ApiException apiException = (ApiException) failure;
                ErrorResponseParser.parseErrorResponse(apiException.errorBody).toString();
                if (resultCallback != null) {
                    resultCallback.accept(apiException);
                    return;
                }
                return;
        }
    }
}
