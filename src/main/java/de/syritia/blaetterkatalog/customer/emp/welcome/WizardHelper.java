/*
 * Keeps one shared instance that stores the welcome wizard's chosen locale in app-private shared
 * preferences and passes start requests on to an AppStarter registered from outside. setAppStarter
 * must be called before either start method, or that method throws IllegalStateException.
 */
package de.syritia.blaetterkatalog.customer.emp.welcome;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import static android.content.Context.MODE_PRIVATE;

public class WizardHelper {

    private static final String WIZARD_SHARED_PREFERENCE_KEY = "WizardSharedPreference";

    private static WizardHelper wizardHelper;

    private AppStarter appStarter;

    private WizardHelper() {
        // singleton
    }

    public static WizardHelper getInstance() {
        // Created on the first call; later calls return the same object.
        if (wizardHelper == null) {
            wizardHelper = new WizardHelper();
        }
        return wizardHelper;
    }

    public String getSelectedWizardLocale(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(WIZARD_SHARED_PREFERENCE_KEY, MODE_PRIVATE);
        // With nothing saved yet, this returns the device default locale's string form, such as
        // "de_DE".
        return preferences.getString("welcome_locale_key", Locale.getDefault().toString());
    }

    public void saveSelectedWizardLocale(Context context, String localeString) {
        SharedPreferences preferences = context.getSharedPreferences(WIZARD_SHARED_PREFERENCE_KEY, MODE_PRIVATE);
        // commit writes synchronously, so a read made right after this call sees the new value.
        preferences.edit().putString("welcome_locale_key", localeString).commit();
    }

    public void setAppStarter(AppStarter appStarter) {
        this.appStarter = appStarter;
    }

    // start the application through the AppStarter set by the app module

    public void startApp(String localeString) {
        if (appStarter == null) {
            throw new IllegalStateException("App module did not set AppStarter! Try to call 'setAppStarter(...)' first in application module.");
        }
        appStarter.start(localeString);
    }

    /**
     * Has the same precondition as startApp, but asks the starter to open with the login shown.
     */
    public void startAppWithLoginDisplayed(String localeString) {
        if (appStarter == null) {
            throw new IllegalStateException("App module did not set AppStarter! Try to call 'setAppStarter(...)' first in application module.");
        }
        appStarter.startWithLoginDisplayed(localeString);
    }
}
