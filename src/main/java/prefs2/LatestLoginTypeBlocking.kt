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
fun getLatestLoginType(preferencesKey: Preferences.Key<String>, defaultValue: String): String =
    runBlocking {
        // A read error gives defaultValue too.
        AppPreferences.prefDataStore.data
            .map { preferences ->
                val value: String = preferences[preferencesKey] ?: defaultValue
                value
            }
            // Read errors are swallowed; defaultValue is emitted in their place.
            .catch {
                Objects.toString(this)
                CrashReporting.enabled
                emit(defaultValue)
            }
            .first()
    }
