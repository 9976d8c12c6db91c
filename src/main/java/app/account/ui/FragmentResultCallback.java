/*
 * One Rx Consumer serves three fragments, and kind chooses both the target type it expects and how
 * the value is read. Kind 0 takes a Throwable from the account logout and refreshes the
 * AccountSettingsFragment's activity. Kind 1 takes a basket counter response and pushes its count
 * into the BrowserFragment's CounterViewModel. Any other kind takes a social login response and
 * either notifies the listener or shows the first error message. A target or value of the wrong
 * type fails with a ClassCastException at the casts.
 */
package app.account.ui;

import de.syritia.blaetterkatalog.customer.emp.fragments.AccountSettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment;
import de.syritia.blaetterkatalog.customer.emp.fragments.SocialLoginFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ErrorMessage;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BasketCounterResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import app.shop.auth.ActionListener;
import io.reactivex.rxjava3.functions.Consumer;
import viewmodels.CounterViewModel;

public final class FragmentResultCallback implements Consumer<Object> {
    public final int kind;
    /**
     * Typed as the common base; each kind casts it to the fragment it expects.
     */
    public final EmpBaseFragment target;

    public FragmentResultCallback(EmpBaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                var fragment = (AccountSettingsFragment) target;
                Throwable throwable = (Throwable) value;
                throwable.getMessage();
                fragment.refreshActivity();
                return;
            }
            case 1: {
                var fragment = (BrowserFragment) target;
                ShopResponse<BasketCounterResponse> response = (ShopResponse) value;
                // Failed responses leave the counter unchanged.
                if (response.isSuccess()) {
                    CounterViewModel counterViewModel = fragment.getViewModel();
                    if (counterViewModel != null) {
                        // getData() is used without a check, so a successful response must carry
                        // data here.
                        int count = response.getData().getCount();
                        counterViewModel.getCount().setValue(count);
                    }
                }
                return;
            }
            default: {
                var fragment = (SocialLoginFragment) target;
                ShopResponse response = (ShopResponse) value;
                if (response.isSuccess()) {
                    ActionListener actionListener = fragment.listener;
                    if (actionListener != null) {
                        actionListener.onLoginSuccess();
                    }
                } else {
                    // Errors come as a map of arrays keyed by name; only the "message" key is
                    // read.
                    ErrorMessage[] messages = response.getErrorMessage().getMessageMap()
                            .get("message");
                    ErrorMessage firstMessage;
                    String errorText;
                    // Only the first entry under the message key is shown. A missing or empty list
                    // or a null first entry falls back to an empty error text.
                    if (messages != null && messages.length > 0 && (firstMessage = messages[0]) != null) {
                        errorText = firstMessage.getMessage();
                    } else {
                        errorText = null;
                    }
                    // The dialog opens even when no text was found, so a response without a
                    // "message" entry shows an empty dialog.
                    fragment.showErrorDialog(errorText == null ? "" : errorText);
                }
            }
        }
    }
}
