/*
 * Click listener whose behaviour is picked by an integer fixed at construction. Kind 0 starts the
 * return flow for the order shown in an order item holder. Every other kind records a tracking
 * event and opens the address-edit page in the browser fragment. The two Object fields hold the
 * collaborators each action needs and are cast when the click arrives.
 */
package app.ui.click;

import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.AccountSettingsFragment;

import listeners.OrderActionListener;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

import prefs2.NavigationUtilsKt;
import prefs2.Translator;
import prefs2.CaldalinTrackingKt;

public final class ActionClickListener implements android.view.View.OnClickListener {
    // Selects which of the click actions below this listener performs.
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order is first, kind, second, which differs from the field order.
     */
    public ActionClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        // Kind 0 expects an OrderActionListener and an OrderItemViewHolder. Any other value expects
        // an AccountSettingsFragment and a Translator. A mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                OrderActionListener listener = (OrderActionListener) first;
                OrderItemViewHolder orderItemViewHolder = (OrderItemViewHolder) second;
                Intrinsics.checkNotNullParameter(orderItemViewHolder, "this$0");
                // Unlike kind 0 in MultiClickListener, a null listener here fails this check
                // instead of being skipped.
                Intrinsics.checkNotNull(listener);
                listener.startReturnFlow(orderItemViewHolder.order);
                return;
            default:
                AccountSettingsFragment accountSettingsFragment = (AccountSettingsFragment) first;
                Translator translator = (Translator) second;
                Intrinsics.checkNotNullParameter(accountSettingsFragment, "this$0");
                Intrinsics.checkNotNullParameter(translator, "$translator");
                // Tracking runs before the navController check, so the event is recorded even when
                // no navigation happens.
                CaldalinTrackingKt.trackCookieValues("Button.Myaccount", "Navigation", "toAddressbook");
                NavController navController = accountSettingsFragment.navController;
                if (navController != null) {
                    navController.navigate(R.id.action_accountSettingsFragment_to_browserFragment,
                            NavigationUtilsKt.bundleForUrl(translator.translate("ADDRESS_EDIT_URL")), null);
                }
                return;
        }
    }
}
