/*
 * Opens three distinct shared preference files by name in private mode at construction and exposes
 * each one.
 */
package prefs

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

/**
 * References to the existing caldalin and appoxee preference files.
 */
internal class AppPreferences(context: Context) {
    /**
     * caldalinPrefs reads caldalin_sharedPref, while caldalinPreferences below reads the distinct
     * file caldalin-preferences.
     */
    val caldalinPrefs: SharedPreferences = context.getSharedPreferences(CALDALIN_PREFERENCES_2, MODE_PRIVATE)
    val caldalinPreferences: SharedPreferences = context.getSharedPreferences(CALDALIN_PREFERENCES_1, MODE_PRIVATE)
    val appoxeePrefs: SharedPreferences = context.getSharedPreferences(APPOXEE_PREFERENCES, MODE_PRIVATE)

    /**
     * File names live here; changing one points the property at a different, possibly empty file.
     */
    private companion object {
        private const val CALDALIN_PREFERENCES_2 = "caldalin_sharedPref"
        private const val CALDALIN_PREFERENCES_1 = "caldalin-preferences"
        private const val APPOXEE_PREFERENCES = "appoxee"
    }
}
