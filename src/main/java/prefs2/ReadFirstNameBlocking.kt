package prefs2

import androidx.datastore.preferences.core.Preferences
import java.util.Objects
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun readFirstNameBlocking(key: Preferences.Key<String>, defaultValue: String): String {
    // Takes only the current snapshot; a missing key yields defaultValue, but a stored empty
    // string is returned as is.
    return AppPreferences.prefDataStore.data
        .map { it[key] ?: defaultValue }
        .catch {
            // read errors are dropped; only the flag is read, and defaultValue is emitted
            Objects.toString(this)
            CrashReporting.enabled
            emit(defaultValue)
        }
        .first()
}
