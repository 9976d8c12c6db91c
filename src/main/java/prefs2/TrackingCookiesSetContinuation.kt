package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.Preferences

/**
 * A missing key returns default, but a swallowed read error leaves the flow empty, so first()
 * throws.
 */
suspend fun getContinuationTrackingIsInitiated(key: Preferences.Key<Boolean>, default: Boolean) : Boolean =
    AppPreferences.prefDataStore.data
        .map { preferences ->
            preferences[key] ?: default
        }
        .catch {} // if exception in the upper it just ignores it
        .first()  // first starts with collecting the flow of data
