package deeplink;

import androidx.navigation.fragment.NavHostFragment;

import app.account.ui.EmpBaseFragment;

import de.syritia.blaetterkatalog.customer.emp.R;

import rating.RateAppPrompt;

import prefs2.AppPreferences;

public final class AppUrlHandler extends UrlHandler {
    // -1: nothing pending, -2: rate the app, otherwise a navigation action id
    public int pendingAction = -1;

    @Override
    public final void open(String url, EmpBaseFragment fragment) {
        // The url argument is ignored. This acts on what the last matching matches stored, then
        // resets to -1.
        if (this.pendingAction == -2) {
            RateAppPrompt.show(AppPreferences.INSTANCE, fragment.getContext(), fragment.getParentFragmentManager(), true);
        } else {
            NavHostFragment.Companion.findNavController(fragment).navigate(this.pendingAction, null, null);
        }
        this.pendingAction = -1;
    }

    @Override
    public final boolean matches(String url) {
        // Only exact string matches count, so any extra query or slash fails. A URL that does not
        // match leaves pendingAction unchanged.
        boolean equals = url.equals("empapp://rateApp");
        boolean z = true;
        if (!equals) {
            if (!url.equals("empapp://show-voucherpool")) {
                z = false;
            } else {
                this.pendingAction = R.id.action_myEmpFragment_to_couponPoolFragment;
            }
        } else {
            this.pendingAction = -2;
        }
        return z;
    }
}
