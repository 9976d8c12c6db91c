/*
 * Returns a Boolean preference synchronously, using def when the key is absent.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/** Lectura sincrónica. */
fun readFirstStartDoneBlocking(
    key: Preferences.Key<Boolean>,
    def: Boolean
): Boolean =
    kotlinx.coroutines.runBlocking {
        // catch handles exceptions from the data flow or map, emitting def so first() still
        // returns a value.
        AppPreferences.prefDataStore.data.map { it[key] ?: def }.catch { emit(def) }.first()
    }
