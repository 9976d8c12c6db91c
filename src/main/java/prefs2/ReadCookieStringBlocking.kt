/*
 * Reads one String preference synchronously from the store's first snapshot.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Lee un String de DataStore de forma bloqueante.
 */
fun readCookieStringBlocking(
    key: Preferences.Key<String>,
    default: String
): String {
    return runBlocking {
        // Blocks until first() yields a value; an absent key gives default, and a read error is
        // caught and replaced by default.
        AppPreferences.prefDataStore.data
            .map { it[key] ?: default }
            .catch { emit(default) }
            .first()
    }
}
