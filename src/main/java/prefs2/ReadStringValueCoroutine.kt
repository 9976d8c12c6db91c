/*
 * Reads one String from the app's preference DataStore and falls back to a default. read chains
 * StringValueFlow, catch and first. The flow forwards every Preferences snapshot from upstream to
 * StringValueCollector, which maps it to the stored string or the default. Unlike the Boolean and
 * Long readers, the flow and collector classes here are internal, so other code in the module can
 * reuse them with any upstream.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

@Suppress("FunctionName")
internal class ReadStringValueCoroutine(
    private val preferenceKey :Preferences.Key<String>,
    private val defaultValue  :String) {
    /**
     * Read a string from preferences
     */
    suspend fun read(): String {
        // first() takes only the current snapshot and then stops collecting. If reading fails,
        // catch emits defaultValue, so first() returns defaultValue.
        return StringValueFlow(AppPreferences.prefDataStore.data, preferenceKey, defaultValue)
            // read errors fall back to defaultValue
            .catch { emit(defaultValue) }
            .first()
    }

    /**
     * Each collect starts a new collection of upstream, so it reads again every time.
     */
    @Suppress("PropertyName")
    internal class StringValueFlow(
        private val upstream      :Flow<Preferences>,
        private val preferenceKey :Preferences.Key<String>,
        private val defaultValue  :String) : Flow<String> {
        @Suppress("RedundantSuspendModifier")
        suspend override fun collect(collector: FlowCollector<String>) {
            upstream.collect(StringValueCollector(collector, preferenceKey, defaultValue))
        }
    }

    @Suppress("PropertyName")
    internal class StringValueCollector(
        private val collector     :FlowCollector<String>,
        private val preferenceKey :Preferences.Key<String>,
        private val defaultValue  :String) : FlowCollector<Preferences> {

        suspend override fun emit(value: Preferences) {
            // An absent key yields defaultValue; a stored empty string is not null and is returned
            // as is.
            val preferenceValue = value[preferenceKey] ?: defaultValue
            // Suspends until the downstream collector has processed the string.
            return collector.emit(preferenceValue)
        }
    }
}
