/*
 * Bundles several unrelated RxJava handlers into one Consumer, selected by kind, with the single
 * value field holding the screen or listener each kind needs. Kinds 0 and 6 receive a Throwable
 * and react to failures, and kind 4 receives a Boolean. Kinds 2 and 3 and the default receive a
 * ShopResponse, while kinds 1 and 5 ignore their input. Each branch casts value and the input to
 * the types its kind expects, so a mismatched pairing throws ClassCastException inside accept.
 * DeepLinkRouter uses kind 0 as the error handler of its config request.
 */
package deeplink;

import de.syritia.blaetterkatalog.customer.emp.activity.BscActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.AccountSettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.MyEmpFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SearchNavigationFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SocialLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.BackstageClub;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Customer;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.EmpDate;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasicUserDataResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasketCounterResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import app.shop.auth.AccountSettingsListener;

import app.rest.ErrorResponseParser;

import io.reactivex.rxjava3.functions.Consumer;

import app.network.ApiException;

import app.screens.BaseActivity;

import prefs2.AppPreferences;
import prefs2.CrashReporting;
import prefs2.SaveUserDataBlockingKt;

import viewmodels.CounterViewModel;

public final class ResultCallback implements Consumer<Object> {
    public final int kind;
    public final Object value;

    /**
     * value must suit kind: a BaseActivity for 0, a BscActivity for 1, the matching fragment for 2
     * to 6, and an optional Consumer for any other kind.
     */
    public ResultCallback(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    @Override
    public final void accept(Object o) throws Throwable {
        switch (this.kind) {
            case 0:
                {
                    BaseActivity activity = (BaseActivity) this.value;
                    Throwable e = (Throwable) o;
                    // The activity may already be finishing when the error arrives, so loading is
                    // hidden only on a live activity. The exception is recorded in either case.
                    if (activity != null && !activity.isFinishing()) {
                        activity.hideLoading();
                    }
                    CrashReporting.recordException(e);
                    return;
                }
            case 1:
                {
                    BscActivity activity = (BscActivity) this.value;
                    // The placeholder is shown only while the card fragment exists and the
                    // activity is not finishing.
                    if (activity.cardFragment != null && !activity.isFinishing()) {
                        activity.cardFragment.showPlaceholder();
                    }
                    return;
                }
            case 2:
                {
                    AccountSettingsFragment fragment = (AccountSettingsFragment) this.value;
                    ShopResponse response = (ShopResponse) o;
                    // The fragment refreshes before the listener sees the logout response, and it
                    // refreshes even when there is no listener.
                    fragment.refreshActivity();
                    AccountSettingsListener listener = fragment.listener;
                    if (listener != null) {
                        listener.onLogoutResponse(response);
                    }
                    return;
                }
            case 3:
                {
                    MyEmpFragment fragment = (MyEmpFragment) this.value;
                    ShopResponse response = (ShopResponse) o;
                    // Kind 3 sets the count only when a view model exists and the response is a
                    // success carrying a BasketCounterResponse.
                    CounterViewModel counterViewModel = fragment.accountViewModel;
                    Object data = response.getData();
                    if (counterViewModel != null && response.isSuccess() && data instanceof BasketCounterResponse) {
                        int count = ((BasketCounterResponse) data).getCount();
                        counterViewModel.getCount().setValue(count);
                    }
                    return;
                }
            case 4:
                {
                    SearchNavigationFragment fragment = (SearchNavigationFragment) this.value;
                    // Unboxing assumes a non-null Boolean. True fills the tabs from the navigation
                    // holder in AppPreferences, and false only logs.
                    boolean booleanValue = (Boolean) o;
                    if (booleanValue) {
                        fragment.populateTabs(AppPreferences.getNavigationHolder());
                    } else {
                        CrashReporting.log("Failed to get valid api navigation twice. On startup and when displaying search navigation");
                    }
                    return;
                }
            case 5:
                {
                    SettingsFragment fragment = (SettingsFragment) this.value;
                    // Kind 5 ignores the result and shows the settings' error snackbar.
                    if (fragment.errorSnackbar != null) {
                        fragment.errorSnackbar.show();
                    }
                    return;
                }
            case 6:
                {
                    SocialLoginFragment fragment = (SocialLoginFragment) this.value;
                    Throwable e = (Throwable) o;
                    fragment.refreshActivity();
                    // Nothing is shown unless the fragment says it is safe to show. An
                    // ApiException has its error body parsed and is shown as "ERROR:" followed by
                    // the parsed code, while any other error goes to showError.
                    if (fragment.isSafeToShow()) {
                        if (e instanceof ApiException) {
                            fragment.showErrorDialog("ERROR:" + ErrorResponseParser.parseErrorResponse(((ApiException) e).errorBody).getCode());
                        } else {
                            fragment.showError(e);
                        }
                        e.getMessage();
                    }
                    return;
                }
            default:
                {
                    Consumer<Object> listener = (Consumer<Object>) this.value;
                    ShopResponse response = (ShopResponse) o;
                    // On success with non-null data, the user and the backstage club's active flag
                    // and end date are saved by a blocking call before the listener runs. A failed
                    // response skips saving but still reaches the listener.
                    if (response.isSuccess()) {
                        BasicUserDataResponse data = (BasicUserDataResponse) response.getData();
                        if (data != null) {
                            Customer user = data.getUser();
                            BackstageClub backstageClub = data.getUserAttributes().getBackstageClub();
                            boolean active = backstageClub.isActive();
                            EmpDate endDate = backstageClub.getEndDate();
                            SaveUserDataBlockingKt.saveUserDataBlocking(user, active, endDate);
                        }
                    }
                    if (listener != null) {
                        listener.accept(response);
                    }
                    return;
                }
        }
    }
}
