package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.Preferences

/**
 * A missing key gives default, but a read error leaves nothing to emit, so first() throws.
 */
suspend fun getContinuationAppUpdateDialogCount(key: Preferences.Key<Int>, default:Int) : Int =
    AppPreferences.prefDataStore.data
        .map { preferences ->
            preferences[key] ?: default
        }
        .catch {}
        .first()
// if there are no values, just returns the default
