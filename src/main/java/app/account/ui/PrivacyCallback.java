package app.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.syritia.blaetterkatalog.customer.emp.activity.CookieSettingsActivity;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import callback.ResultCallback;
import io.reactivex.rxjava3.functions.Consumer;
import prefs2.CrashReporting;
import prefs2.SessionManager;

/**
 * Result callback whose behaviour depends on kind. Kind 0 expects a SettingsFragment target, a
 * View extra and a ShopResponse value. Any other kind expects a SessionManager, a Consumer
 * and a Throwable. A mismatch fails at the casts.
 */
public final class PrivacyCallback implements ResultCallback {
    public final int kind;
    public final Object target;
    public final Object extra;

    public PrivacyCallback(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onResult(Object value) {
        switch (this.kind) {
            case 0: {
                var fragment = (SettingsFragment) target;
                var button = (View) extra;
                ShopResponse<PrivacyInformation> response = (ShopResponse) value;
                // Progress is hidden before the success check, so it goes away on both outcomes.
                fragment.refreshActivity();
                if (response.isSuccess()) {
                    Context context = button.getContext();
                    PrivacyInformation data = response.getData();
                    Intent intent = new Intent(context, CookieSettingsActivity.class);
                    // Without data the activity still starts, just without the cookieSettingsData
                    // extra.
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("cookieSettingsData", data);
                        intent.putExtras(bundle);
                    }
                    fragment.startActivity(intent);
                } else {
                    CrashReporting.log("Failed to load privacy information from Settings!");
                }
                return;
            }
            default: {
                var manager = (SessionManager) target;
                var callback = (Consumer<Object>) extra;
                Throwable throwable = (Throwable) value;
                // The failure is not handled here; it goes to the session manager's error handling
                // together with the original callback.
                try {
                    manager.errorConsumer(callback).accept(throwable);
                } catch (Throwable e) {
                    CrashReporting.logThrowable(e);
                }
                return;
            }
        }
    }
}
