package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import x0.d_2

/**
 * A missing key gives default, but after a read error first() throws.
 */
suspend fun getContinuationBscCustomerId(key: d_2.a_2<String>, default:String) : String =
    DataStorePreferences.prefDataStore.data
        .map { preferences ->
            preferences.b(key) ?: default
        }
        .catch {}
        .first()
