package app.account.ui;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import de.syritia.blaetterkatalog.customer.emp.R;
import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;

import app.shop.auth.ArgumentsProvider;
import mk.k_2;
import prefs2.CrashReporting;

public final class SettingsClickListener implements View.OnClickListener {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ SettingsFragment f$0;

    public /* synthetic */ SettingsClickListener(SettingsFragment settingsFragment, int i) {
        this.$r8$classId = i;
        this.f$0 = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ArgumentsProvider argumentsProvider2;
        int i = this.$r8$classId;
        SettingsFragment settingsFragment = this.f$0;
        switch (i) {
            case 0:
                int i2 = SettingsFragment.DEFAULT_STATE;
                k_2.f(settingsFragment, "this$0");
                try {
                    // The provider is created by class name with a no-arg constructor. A missing
                    // class, a failed construction or a wrong type is logged, and the click then
                    // does nothing.
                    argumentsProvider2 = (ArgumentsProvider) Class.forName("pi.d").newInstance();
                } catch (Exception e) {
                    CrashReporting.logThrowable(e);
                    argumentsProvider2 = null;
                }
                if (argumentsProvider2 != null) {
                    int i3 = NavHostFragment.r0;
                    // Navigates to the update information screen with the provider's arguments.
                    NavHostFragment.Companion.findNavController(settingsFragment).l(R.id.appUpdateInformationFragment, argumentsProvider2.getArguments(), null);
                    return;
                }
                return;
            default:
                int i4 = SettingsFragment.DEFAULT_STATE;
                k_2.f(settingsFragment, "this$0");
                // An existing error snackbar gets b(3) first. loadInstances runs whether or not a
                // snackbar exists.
                BaseTransientBottomBar baseTransientBottomBar2 = settingsFragment.errorSnackbar;
                if (baseTransientBottomBar2 != null) {
                    baseTransientBottomBar2.b(3);
                }
                settingsFragment.loadInstances();
                return;
        }
    }
}
