package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * Reads one boolean preference from the shared DataStore and substitutes defaultValue when the key
 * is absent.
 */
class BooleanValueReader(
    private val key: Preferences.Key<Boolean>,
    private val defaultValue: Boolean
) {

    /**
     * Returns only the first snapshot's value, so later changes are not seen. If reading fails
     * before any emission, defaultValue is returned.
     */
    suspend fun readValueBlocking(): Boolean {
        // Read errors are swallowed by the catch operator, which emits defaultValue instead
        return BooleanValueFlow(AppPreferences.prefDataStore.data, key, defaultValue)
            .catch { emit(defaultValue) }
            .first()
    }

    /**
     * Maps every Preferences snapshot to the key's value, so each upstream emission produces
     * exactly one boolean.
     */
    private class BooleanValueFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<Boolean>,
        private val defaultValue: Boolean
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            flow.collect(BooleanValueCollector(collector, key, defaultValue))
        }

        private class BooleanValueCollector(
            private val collector: FlowCollector<Boolean>,
            private val key: Preferences.Key<Boolean>,
            private val defaultValue: Boolean
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Falls back to the default when the key is not stored
                collector.emit(value[key] ?: defaultValue)
            }
        }
    }
}
