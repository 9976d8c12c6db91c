/*
 * Suspends until one string preference is read from the shared preference store, falling back to
 * defaultValue on a missing key or an upstream error.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

internal class ReadImageLogoUrlBlocking(
    private val preferenceKey: Preferences.Key<String>,
    private val defaultValue: String
) {
    suspend fun read(): String {
        val dataStore = AppPreferences.prefDataStore
        val flow = ImageLogoUrlFlow(dataStore.data, preferenceKey, defaultValue)
            .catch { e ->
                ImageLogoUrlErrorHandler().invoke(this, e)
                emit(defaultValue)
            }
        // first() takes the current snapshot and then cancels the upstream subscription.
        return flow.first()
    }
}
