package app.account.ui;

import android.widget.CompoundButton;


import com.zenvoto.Zenvoto;
import prefs2.AppPreferences;
import prefs2.NavigationUtilsKt;

public final class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AppPreferences.INSTANCE.getClass();
        AppPreferences.writeValueBlocking(AppPreferences.PUSH_ENABLED, z);
        // Enabling sends a login event with the salted email hash. Disabling clears the push
        // SDK's contact.
        if (z) {
            NavigationUtilsKt.sendLoginEvent(AppPreferences.getSaltedEmailHash());
            return;
        }
        Zenvoto.clearContact();
    }
}
