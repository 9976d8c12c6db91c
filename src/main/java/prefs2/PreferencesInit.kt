package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

suspend fun initPreferences() {
    // Waits for the first snapshot so the store is loaded; the value is discarded.
    AppPreferences.prefDataStore.data
        .catch {
            // read errors are dropped; only the flag is read
            CrashReporting.enabled
        }
        .first()
}
