/*
 * Settings-screen click listener with two actions picked by kind. Kind 0 opens the app update
 * information destination through the fragment's NavController, and any exception goes to
 * CrashReporting instead of escaping the click. Other kinds dismiss the current error snackbar if
 * there is one and call loadInstances again on the same fragment. Both branches hold a reference
 * to the fragment and need no other state.
 */
package app.account.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;
import prefs2.CrashReporting;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public /* synthetic */ SettingsClickListener(SettingsFragment settingsFragment, int i) {
        this.kind = i;
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        SettingsFragment settingsFragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                try {
                    // Navigates to the update information screen; a failed navigation is logged,
                    // and the click then does nothing.
                    NavHostFragment.findNavController(settingsFragment).navigate(R.id.appUpdateInformationFragment, null, null);
                } catch (Exception e) {
                    CrashReporting.logThrowable(e);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // An existing error snackbar is dismissed first. loadInstances runs whether or not a
                // snackbar exists.
                BaseTransientBottomBar baseTransientBottomBar2 = settingsFragment.errorSnackbar;
                if (baseTransientBottomBar2 != null) {
                    baseTransientBottomBar2.dismiss();
                }
                settingsFragment.loadInstances();
                return;
        }
    }
}
