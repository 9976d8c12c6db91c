package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import x0.d_2

/**
 * A missing key returns default, but a swallowed read error leaves the flow empty, so first()
 * throws.
 */
suspend fun getContinuationTrackingIsInitiated(key: d_2.a_2<Boolean>, default: Boolean) : Boolean =
    DataStorePreferences.prefDataStore.data
        .map { preferences ->
            preferences.b(key) ?: default
        }
        .catch {} // if exception in the upper it just ignores it
        .first()  // first starts with collecting the flow of data
