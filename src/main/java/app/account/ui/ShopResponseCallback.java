/*
 * ResultCallback for SettingsFragment whose argument type depends on kind: kind 0 receives a
 * Throwable, and other kinds receive a ShopResponse. The error path shows the fragment's error
 * snackbar if it exists and is not already shown or queued, then passes the throwable to
 * showError. The success path stores the current version's feature list as JSON when the response
 * reports success. It calls applySelection in either case, so the settings flow goes on even after
 * an unsuccessful response.
 */
package app.account.ui;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Feature;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AppUpdateInformationResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import java.util.List;

import callback.ResultCallback;
import kotlin.jvm.internal.Intrinsics;
import prefs2.AppPreferences;

public final class ShopResponseCallback implements ResultCallback {
    public final int kind;
    public final SettingsFragment fragment;

    public /* synthetic */ ShopResponseCallback(SettingsFragment settingsFragment, int i) {
        this.kind = i;
        this.fragment = settingsFragment;
    }

    @Override // callback.ResultCallback
    public final void onResult(Object obj) {
        int i = this.kind;
        SettingsFragment settingsFragment = this.fragment;
        switch (i) {
            case 0:
                Throwable th = (Throwable) obj;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Intrinsics.checkNotNullParameter(th, "throwable");
                // The message is read and discarded. The throwable itself goes to showError below.
                th.getMessage();
                BaseTransientBottomBar baseTransientBottomBar = settingsFragment.errorSnackbar;
                if (baseTransientBottomBar != null) {
                    // Checking isShownOrQueued keeps a snackbar that is already displayed or
                    // waiting from being shown again, so repeated errors do not queue it twice.
                    boolean shownOrQueued = baseTransientBottomBar.isShownOrQueued();
                    if (!shownOrQueued) {
                        Snackbar snackbar = settingsFragment.errorSnackbar;
                        if (snackbar != null) {
                            snackbar.show();
                        }
                    }
                }
                settingsFragment.showError(th);
                return;
            default:
                ShopResponse shopResponse = (ShopResponse) obj;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Intrinsics.checkNotNullParameter(shopResponse, "appUpdateInformationResponse");
                if (shopResponse.isSuccess()) {
                    // getData is cast to AppUpdateInformationResponse, so this callback must
                    // receive only responses that carry update information.
                    List<Feature> features = ((AppUpdateInformationResponse) shopResponse.getData()).getFeatures();
                    AppPreferences appPreferences = AppPreferences.INSTANCE;
                    Intrinsics.checkNotNullExpressionValue(features, "currentAppVersionFeatures");
                    appPreferences.getClass();
                    // The shared Gson instance serializes the list, and the write under
                    // CURRENT_APP_VERSION_FEATURES replaces the earlier value. An empty list is
                    // stored as [].
                    String json = AppPreferences.gson.toJson(features);
                    Intrinsics.checkNotNullExpressionValue(json, "data");
                    AppPreferences.writeValueBlocking(AppPreferences.CURRENT_APP_VERSION_FEATURES, json);
                }
                settingsFragment.applySelection();
                return;
        }
    }
}
