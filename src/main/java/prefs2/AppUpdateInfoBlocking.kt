package prefs2

import androidx.datastore.preferences.core.Preferences
import java.util.Objects
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Blocks the calling thread for one read; a missing key yields defaultValue.
 */
fun showAppUpdateInformation(preferencesKey: Preferences.Key<Boolean>, defaultValue: Boolean): Boolean =
    runBlocking {
        // A read error leaves first() no value, so it throws NoSuchElementException.
        AppPreferences.prefDataStore.data
            .map { preferences ->
                val value: Boolean = preferences[preferencesKey] ?: defaultValue
                value
            }
            // Read errors are swallowed without emitting a value.
            .catch {
                Objects.toString(this)
                CrashReporting.enabled
            }
            .first()
    }
