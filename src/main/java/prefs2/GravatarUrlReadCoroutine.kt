/*
 * Reads one string preference from the app's preferences DataStore for the key given at
 * construction. The default may be null, so an absent key can return null.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class GravatarUrlReadCoroutine(
    private val store: Preferences.Key<String>,
    private val defaultValue: String?
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // A stored value wins over the default, and first() ends collection after that single
        // mapped value.
        return AppPreferences.prefDataStore.data.map { it[store] ?: defaultValue }
            .catch {
                // Read errors are not rethrown; defaultValue is emitted in their place
                Objects.toString(this)
                CrashReporting.enabled
                emit(defaultValue)
            }.first()
    }
}
