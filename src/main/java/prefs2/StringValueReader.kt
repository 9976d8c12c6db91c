package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

/**
 * Reads one string preference from the shared DataStore and substitutes defaultValue when the key
 * is absent.
 */
class StringValueReader(
    private val key: Preferences.Key<String>,
    private val defaultValue: String
) {

    /**
     * Returns only the first snapshot's value, so later changes are not seen. If reading fails
     * before any emission, defaultValue is returned.
     */
    suspend fun readValueBlocking(): String {
        // Read errors are swallowed by the catch operator, which emits defaultValue instead
        return StringValueFlow(AppPreferences.prefDataStore.data, key, defaultValue)
            .catch { emit(defaultValue) }
            .first()
    }

    /**
     * Maps every Preferences snapshot to the key's value, so each upstream emission produces
     * exactly one string.
     */
    private class StringValueFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<String>,
        private val defaultValue: String
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            flow.collect(StringValueCollector(collector, key, defaultValue))
        }

        private class StringValueCollector(
            private val collector: FlowCollector<String>,
            private val key: Preferences.Key<String>,
            private val defaultValue: String
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // Falls back to the default when the key is not stored
                collector.emit(value[key] ?: defaultValue)
            }
        }
    }
}
