package app.startup

import prefs2.AppPreferences

/**
 * Sets the app update dialog start counter to 1.
 */
object ResetAction : () -> Unit {

    override fun invoke() {
        // Uses the blocking write, so the value is written before invoke returns.
        AppPreferences.writeValueBlocking(AppPreferences.APP_UPDATE_DIALOG_START_COUNTER, 1)
    }
}
