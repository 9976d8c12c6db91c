/*
 * Synchronous String lookup that waits for one preferences snapshot and falls back to the default.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Lee un String de forma BLOQUEANTE.
 */
fun readCookiesKeyValueBlocking(
    key: Preferences.Key<String>,
    default: String
): String = runBlocking {
    // first() cancels the flow after one value, so later store updates are ignored; an exception
    // while reading emits default.
    AppPreferences.prefDataStore.data
        .map { it[key] ?: default }
        .catch { emit(default) }
        .first()
}
