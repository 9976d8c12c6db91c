/*
 * Reads one Boolean preference from the app's DataStore a single time and returns it, or the
 * default. PushesFlow wraps the data flow and maps each snapshot through PushesEmitCollector to
 * the key's value. Read errors are turned into the default by catch, and first keeps only the
 * first value.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

suspend fun readPushes(key: Preferences.Key<Boolean>, default: Boolean) =
    PushesFlow(
        AppPreferences.prefDataStore.data,
        key,
        default
    )
        .catch {
            // The error is swallowed; the default value is emitted in its place.
            Objects.toString(this)
            CrashReporting.enabled
            emit(default)
        }
        .first()

private class PushesFlow(
    private val flow: Flow<Preferences>,
    private val key: Preferences.Key<Boolean>,
    private val default: Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(PushesEmitCollector(collector, key, default))
    }

    private class PushesEmitCollector(
        private val collector: FlowCollector<Boolean>,
        private val key: Preferences.Key<Boolean>,
        private val default: Boolean
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // If the key has never been written, the default is passed on, e.g. false when default
            // is false.
            collector.emit(value[key] ?: default)
        }
    }
}
