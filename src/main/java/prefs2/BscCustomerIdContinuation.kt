package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.Preferences

/**
 * A missing key gives default, but after a read error first() throws.
 */
suspend fun getContinuationBscCustomerId(key: Preferences.Key<String>, default:String) : String =
    AppPreferences.prefDataStore.data
        .map { preferences ->
            preferences[key] ?: default
        }
        .catch {}
        .first()
