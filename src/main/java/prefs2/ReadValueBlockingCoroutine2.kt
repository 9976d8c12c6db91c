package prefs2

import androidx.datastore.preferences.core.Preferences
import java.util.Objects
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ReadValueBlockingCoroutine2(private val key2: Preferences.Key<String>, private val defaultValue: String) {

    suspend operator fun invoke(): String {
        val dataStore = AppPreferences.prefDataStore
        return dataStore.data
            .map { preferences ->
                preferences[key2] ?: defaultValue
            }
            .catch {
                // The handler emits nothing, so after an error the flow ends empty and first()
                // throws NoSuchElementException.
                Objects.toString(this)
            }
            .first()
    }
}
