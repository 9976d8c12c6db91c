package prefs2

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import x0.d_2

class ReadApiUrlBlockingJob(
    private val key: d_2.a_2<out Any>,
    private val defaultValue: Any
) {
    /**
     * Returns the stored value or defaultValue; a failed read emits nothing, so first() throws.
     */
    suspend fun run(): Any? {
        return DataStorePreferences.prefDataStore.data
            .map { preferences ->
                preferences.b(key) ?: defaultValue
            }
            .catch {
                // read errors are swallowed, nothing is emitted
            }
            .first()
    }
}
