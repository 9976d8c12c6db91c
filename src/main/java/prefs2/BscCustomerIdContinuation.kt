package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.Preferences

/**
 * A missing key or a read error gives default.
 */
suspend fun getContinuationBscCustomerId(key: Preferences.Key<String>, default:String) : String =
    AppPreferences.prefDataStore.data
        .map { preferences ->
            preferences[key] ?: default
        }
        .catch { emit(default) }
        .first()
