package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

suspend fun initPreferences() {
    // Waits for the first snapshot so the store is loaded; the value is discarded.
    AppPreferences.prefDataStore.data
        .catch {
            // the flag is read, then the read error is passed on
            CrashReporting.enabled
            throw it
        }
        .first()
}
