package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import x0.d_2

/**
 * A missing key gives default, but a read error leaves nothing to emit, so first() throws.
 */
suspend fun getContinuationAppUpdateDialogCount(key: d_2.a_2<Int>, default:Int) : Int =
    DataStorePreferences.prefDataStore.data
        .map { preferences ->
            preferences.b(key) ?: default
        }
        .catch {}
        .first()
// if there are no values, just returns the default
