/*
 * Blocks the caller to read one Boolean preference, defaulting when the key is unset.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/** Lee un Boolean de DataStore de forma bloqueante. */
fun readReturnPortalBlocking(
    key: Preferences.Key<Boolean>,
    default: Boolean
): Boolean = runBlocking {
    // Takes only the current snapshot via first(); an exception while reading yields default
    // instead of propagating.
    AppPreferences.prefDataStore.data.map { it[key] ?: default }.catch { emit(default) }.first()
}
