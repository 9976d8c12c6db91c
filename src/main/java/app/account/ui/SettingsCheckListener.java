/*
 * Stores a switch's checked state as SHOW_APP_UPDATE_INFORMATION with a blocking write on every
 * toggle. The button argument is not used.
 */
package app.account.ui;

import android.widget.CompoundButton;


import prefs2.AppPreferences;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppPreferences.INSTANCE.getClass();
        AppPreferences.writeValueBlocking(AppPreferences.SHOW_APP_UPDATE_INFORMATION, z);
    }
}
