/*
 * Reads one Long from the app's preference DataStore, with a default for absent keys or failed
 * reads. read builds LongValueFlow over the store's data. LongValueCollector turns each snapshot
 * into a Long before it reaches the downstream collector. first ends collection after the first
 * value.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

@Suppress("FunctionName")
class ReadLongValueCoroutine(
    private val preferenceKey:Preferences.Key<Long>,
    private val defaultValue :Long) {
    /**
     * Read a long from preferences
     */
    suspend fun read(): Long {
        // Reads one snapshot only. A read error makes the flow emit defaultValue, so first()
        // returns defaultValue.
        return LongValueFlow(AppPreferences.prefDataStore.data, preferenceKey, defaultValue)
            // read errors yield defaultValue
            .catch { emit(defaultValue) }
            .first()
    }

    /**
     * Subscribes to upstream only when collected; building it performs no read.
     */
    @Suppress("PropertyName")
    private class LongValueFlow(
        private val upstream:Flow<Preferences>,
        private val preferenceKey:Preferences.Key<Long>,
        private val defaultValue: Long) : Flow<Long> {
        @Suppress("RedundantSuspendModifier")
        suspend override fun collect(collector:FlowCollector<Long>) {
            upstream.collect(LongValueCollector(collector, preferenceKey, defaultValue))
        }
    }

    @Suppress("PropertyName")
    private class LongValueCollector(
        private val collector     :FlowCollector<Long>,
        private val preferenceKey :Preferences.Key<Long>,
        private val defaultValue  :Long) : FlowCollector<Preferences> {
        suspend override fun emit(value: Preferences) {
            // With no stored value, e.g. a key never written, this yields defaultValue, say 0L if
            // that was passed.
            val preferenceValue = value[preferenceKey] ?: defaultValue
            // Returns after the downstream collector has handled the value; first() cancels
            // collection right after it.
            return collector.emit(preferenceValue)
        }
    }

}
