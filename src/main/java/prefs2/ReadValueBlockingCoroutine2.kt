/*
 * Suspends until the DataStore yields its first snapshot, then returns the string stored under
 * key2, or defaultValue when that key is absent or reading fails.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import java.util.Objects
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ReadValueBlockingCoroutine2(private val key2: Preferences.Key<String>, private val defaultValue: String) {

    suspend operator fun invoke(): String {
        val dataStore = AppPreferences.prefDataStore
        // first() cancels collection after one value, so later changes are not seen.
        return dataStore.data
            .map { preferences ->
                preferences[key2] ?: defaultValue
            }
            .catch {
                // After an error the handler emits defaultValue, which first() returns.
                Objects.toString(this)
                emit(defaultValue)
            }
            .first()
    }
}
