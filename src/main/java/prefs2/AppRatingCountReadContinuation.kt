/*
 * Reads one Int preference from the app's DataStore a single time and returns it, or a default
 * when the key is absent or reading fails. The wrapper flow maps each Preferences snapshot to the
 * key's value, catch puts the default in place of any upstream error, and first returns the first
 * value and then stops collecting.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

suspend fun readAppRatingCount(key: Preferences.Key<Int>, default: Int) =
    AppRatingCountFlow(
        AppPreferences.prefDataStore.data,
        key,
        default
    )
        .catch {
            // The error is swallowed; the default is emitted in its place.
            Objects.toString(this)
            CrashReporting.enabled
            emit(default)
        }
        .first()

private class AppRatingCountFlow(
    private val flow: Flow<Preferences>,
    private val key: Preferences.Key<Int>,
    private val default: Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(AppRatingCountEmitCollector(collector, key, default))
    }

    private class AppRatingCountEmitCollector(
        private val collector: FlowCollector<Int>,
        private val key: Preferences.Key<Int>,
        private val default: Int
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // With the key absent and default 0, the emitted count is 0.
            collector.emit(value[key] ?: default)
        }
    }
}
