/*
 * Result callback for the settings fragment. Kind 0 handles a failed privacy information request
 * by refreshing the activity and logging a message and the throwable to crash reporting. Any other
 * kind ignores the value and confirms the pending selection.
 */
package app.account.ui;

import de.syritia.blaetterkatalog.customer.emp.fragments.SettingsFragment;

import callback.ResultCallback;
import prefs2.CrashReporting;

public final class SettingsResponseCallback implements ResultCallback {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingsResponseCallback(SettingsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object value) {
        switch (this.kind) {
            case 0: {
                // For kind 0 the value must be a Throwable; any other value fails at this cast
                // before the refresh.
                Throwable throwable = (Throwable) value;
                this.fragment.refreshActivity();
                CrashReporting.log("Failed to load privacy information from Settings!");
                CrashReporting.logException(throwable);
                return;
            }
            default: {
                // After the logout the shop switch goes on.
                this.fragment.confirmSelection();
            }
        }
    }
}
