/*
 * Reads one Boolean from the app's preference DataStore and falls back to a default value. read
 * wraps the store's data flow in BooleanValueFlow. Its collect passes each Preferences snapshot to
 * BooleanValueCollector, which turns it into the stored value or the default and hands that
 * downstream. catch and first then end the read after one value.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

@Suppress("FunctionName")
internal class ReadBooleanValueCoroutine(
    private val preferenceKey:Preferences.Key<Boolean>,
    private val defaultValue :Boolean) {
        /**
         * Read a boolean from preferences
         */
        suspend fun read(): Boolean {
            // Only the current snapshot is read. A read error makes the flow emit defaultValue,
            // so first() yields defaultValue.
            return BooleanValueFlow(AppPreferences.prefDataStore.data, preferenceKey, defaultValue)
                // read errors yield defaultValue
                .catch { emit(defaultValue) }
                .first()
        }

    /**
     * A cold flow: nothing is read until collect runs, and each collect subscribes to upstream
     * again.
     */
    @Suppress("PropertyName")
    private class BooleanValueFlow(
        private val upstream:Flow<Preferences>,
        private val preferenceKey:Preferences.Key<Boolean>,
        private val defaultValue: Boolean) : Flow<Boolean> {
        @Suppress("RedundantSuspendModifier")
        suspend override fun collect(collector:FlowCollector<Boolean>) {
            upstream.collect(BooleanValueCollector(collector, preferenceKey, defaultValue))
        }
    }

    @Suppress("PropertyName")
    private class BooleanValueCollector(
        private val collector     :FlowCollector<Boolean>,
        private val preferenceKey :Preferences.Key<Boolean>,
        private val defaultValue  :Boolean) : FlowCollector<Preferences> {
        suspend override fun emit(value: Preferences) {
            // If the snapshot has no entry for the key, defaultValue is used, so downstream never
            // sees null.
            val preferenceValue = value[preferenceKey] ?: defaultValue
            // Suspends until the downstream collector has taken the value; under first() that
            // collector stops collection after this emit.
            return collector.emit(preferenceValue)
        }
    }

}
