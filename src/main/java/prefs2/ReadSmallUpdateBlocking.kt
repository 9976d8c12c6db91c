/*
 * Suspends until one boolean preference is read from the shared preference store, falling back to
 * defaultValue on a missing key or an upstream error.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

internal class ReadSmallUpdateBlocking(
    private val preferenceKey: Preferences.Key<Boolean>,
    private val defaultValue: Boolean
) {
    suspend fun read(): Boolean {
        val dataStore = AppPreferences.prefDataStore
        val flow = SmallUpdateFlow(dataStore.data, preferenceKey, defaultValue)
            .catch { e ->
                SmallUpdateErrorHandler().invoke(this, e)
                // Without this emit, first() would throw NoSuchElementException after an error.
                emit(defaultValue)
            }
        return flow.first()
    }
}
