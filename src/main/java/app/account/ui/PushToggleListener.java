package app.account.ui;

import android.widget.CompoundButton;

import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;

import app.bootstrap.ZenvotoBootstrap;
import prefs2.AppPreferences;
import prefs2.NavigationUtilsKt;

public final class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = SettingsFragment.DEFAULT_STATE;
        AppPreferences.INSTANCE.getClass();
        AppPreferences.writeValueBlocking(AppPreferences.PUSH_ENABLED, z);
        // Enabling sends a login event with the salted email hash. Disabling calls b() on the
        // active API, reinitializes the APIs, then calls b() on whichever API is active
        // afterwards.
        if (z) {
            NavigationUtilsKt.sendLoginEvent(AppPreferences.getSaltedEmailHash());
            return;
        }
        ZenvotoBootstrap.getActiveApi().b();
        ZenvotoBootstrap.initApis();
        ZenvotoBootstrap.getActiveApi().b();
    }
}
