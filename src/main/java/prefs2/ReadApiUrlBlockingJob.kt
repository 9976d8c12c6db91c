package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.Preferences

class ReadApiUrlBlockingJob(
    private val key: Preferences.Key<out Any>,
    private val defaultValue: Any
) {
    /**
     * Returns the stored value or defaultValue; a failed read gives defaultValue too.
     */
    suspend fun run(): Any? {
        return AppPreferences.prefDataStore.data
            .map { preferences ->
                preferences[key] ?: defaultValue
            }
            .catch {
                // read errors are swallowed; defaultValue is emitted in their place
                emit(defaultValue)
            }
            .first()
    }
}
