/*
 * Reads one boolean preference from the app's preferences DataStore under the key given at
 * construction. A missing key or a failed read yields the constructor's default instead.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class BarcodeInfoReadCoroutine(
    private val store: Preferences.Key<Boolean>,
    private val defaultValue: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        // first() takes only the current snapshot and then stops collecting, so each call returns
        // one value and does not follow later changes.
        return AppPreferences.prefDataStore.data.map { it[store] ?: defaultValue }
            .catch {
                // Read errors are not rethrown; defaultValue is emitted in their place
                Objects.toString(this)
                CrashReporting.enabled
                emit(defaultValue)
            }.first()
    }
}
