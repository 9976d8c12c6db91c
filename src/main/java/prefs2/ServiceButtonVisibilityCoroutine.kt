/*
 * Suspends to read one string preference from the AppPreferences DataStore, taking only the first
 * emitted snapshot and substituting defaultValue when the key is absent.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ServiceButtonVisibilityCoroutine(
        private val key: Preferences.Key<String>,
        private val defaultValue: String
) {

    /**
     * first() stops collecting after one value, so later preference changes are never observed by
     * this call.
     */
    suspend operator fun invoke(): String = AppPreferences.prefDataStore.data.map { preferences ->
        preferences[key] ?: defaultValue
    }.catch {
        // read errors give defaultValue here
        emit(defaultValue)
    }.first()
}
