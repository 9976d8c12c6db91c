package app.account.ui;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarManager;

import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Feature;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AppUpdateInformationResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import java.util.List;

import functions.ResultCallback;
import mk.k_2;
import prefs2.AppPreferences;
import prefs2.CrashReporting;

/**
 * Result handler for settings requests. Id 0 takes a Throwable, and any other id takes a
 * ShopResponse carrying app update information.
 */
public final class ShopResponseCallback implements ResultCallback {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ SettingsFragment f$0;

    public /* synthetic */ ShopResponseCallback(SettingsFragment settingsFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = settingsFragment;
    }

    @Override // functions.ResultCallback
    public final void onResult(Object obj) {
        int i = this.$r8$classId;
        SettingsFragment settingsFragment = this.f$0;
        switch (i) {
            case 0:
                Throwable th = (Throwable) obj;
                int i2 = SettingsFragment.DEFAULT_STATE;
                k_2.f(settingsFragment, "this$0");
                k_2.f(th, "throwable");
                th.getMessage();
                boolean enabled = CrashReporting.enabled;
                BaseTransientBottomBar baseTransientBottomBar = settingsFragment.errorSnackbar;
                if (baseTransientBottomBar != null) {
                    SnackbarManager snackbarManager = SnackbarManager.b();
                    BaseTransientBottomBar.c managerCallback = baseTransientBottomBar.n;
                    boolean shownOrQueued;
                    // The shown-or-queued check runs while holding snackbarManager.a.
                    synchronized (snackbarManager.a) {
                        shownOrQueued = snackbarManager.c(managerCallback);
                    }
                    // The snackbar is shown only when it is neither shown nor queued, so repeated
                    // errors do not stack it. showError runs on every error.
                    if (!shownOrQueued) {
                        Snackbar snackbar = settingsFragment.errorSnackbar;
                        if (snackbar != null) {
                            snackbar.j();
                        }
                    }
                }
                settingsFragment.showError(th);
                return;
            default:
                ShopResponse shopResponse = (ShopResponse) obj;
                int i3 = SettingsFragment.DEFAULT_STATE;
                k_2.f(settingsFragment, "this$0");
                k_2.f(shopResponse, "appUpdateInformationResponse");
                // Only a successful response stores the feature list. applySelection runs whether
                // or not the response succeeded.
                if (shopResponse.isSuccess()) {
                    List<Feature> features = ((AppUpdateInformationResponse) shopResponse.getData()).getFeatures();
                    AppPreferences appPreferences = AppPreferences.INSTANCE;
                    k_2.e(features, "currentAppVersionFeatures");
                    appPreferences.getClass();
                    // The features are serialized to a JSON string with the shared gson instance
                    // before being written.
                    String json = AppPreferences.gson.h(features);
                    k_2.e(json, "data");
                    AppPreferences.writeValueBlocking(AppPreferences.CURRENT_APP_VERSION_FEATURES, json);
                }
                settingsFragment.applySelection();
                return;
        }
    }
}
