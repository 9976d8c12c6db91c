/*
 * Reads one string preference from the shared AppPreferences DataStore, suspending until its first
 * snapshot arrives and returning defaultValue when the key has no stored value.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ReadValueBlockingCoroutine(private val key: Preferences.Key<String>, private val defaultValue: String) {
    /**
     * A failed read gives defaultValue.
     */
    suspend operator fun invoke(): String {
        // read errors give defaultValue here
        return AppPreferences.prefDataStore.data.map { preferences -> preferences[key] ?: defaultValue }.catch { emit(defaultValue) }.first()
    }
}
