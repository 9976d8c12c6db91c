package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.Preferences

/**
 * A missing key or a swallowed read error returns default.
 */
suspend fun getContinuationTrackingIsInitiated(key: Preferences.Key<Boolean>, default: Boolean) : Boolean =
    AppPreferences.prefDataStore.data
        .map { preferences ->
            preferences[key] ?: default
        }
        .catch { emit(default) } // if exception in the upper it gives default
        .first()  // first starts with collecting the flow of data
