/*
 * Turns the AppPreferences dark-mode flag into a theme label string.
 */
package prefs2

object ThemeModeUaPartLoader {
    fun getDarkModeUaPart(): String {
        return if (AppPreferences.isDarkModeEnabled()) "Theme=dark" else "Theme=light"
    }
}
