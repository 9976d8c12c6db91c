/*
 * Stores a switch's checked state as VIBRATION_ON with a blocking write on every change. The
 * compoundButton argument is ignored.
 */
package app.account.ui;

import android.widget.CompoundButton;


import prefs2.AppPreferences;

public final class SettingsCheckListenerB implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppPreferences.INSTANCE.getClass();
        AppPreferences.writeValueBlocking(AppPreferences.VIBRATION_ON, z);
    }
}
