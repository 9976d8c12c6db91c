package prefs2

import androidx.datastore.preferences.core.Preferences
import java.util.Objects
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ReadTrackingTitleBlockingCoroutine(private val key: Preferences.Key<String>, private val defaultValue: String) {

    suspend operator fun invoke(): String {
        // Takes the first stored value, or defaultValue if the key is absent; errors give defaultValue
        // too.
        return  AppPreferences.prefDataStore.data
            .map { preferences ->
                preferences[key] ?: defaultValue
            }
            .catch {
                Objects.toString(this)
                emit(defaultValue)
            }
            .first()

    }
}
