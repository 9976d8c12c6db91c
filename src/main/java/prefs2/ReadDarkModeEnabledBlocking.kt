package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

internal object ReadDarkModeEnabledBlocking {
    /**
     * first() reads one snapshot and cancels collection. If reading fails before any emission,
     * catch emits the default, which first() returns.
     */
    suspend fun isDarkModeEnabled(key: Preferences.Key<Boolean>, default: Boolean) =
        DarkModeFlow(AppPreferences.prefDataStore.data, key, default).catch {
            // Read errors are swallowed; the default is emitted for them.
            val collectorText = "$this"
            val loggingEnabled = CrashReporting.enabled
            emit(default)
        }.first()

    private class DarkModeFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<Boolean>,
        private val default: Boolean,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            flow.collect(DarkModeCollector(collector, key, default))

        private class DarkModeCollector(
            private val collector: FlowCollector<Boolean>,
            private val key: Preferences.Key<Boolean>,
            private val default: Boolean,
        ) : FlowCollector<Preferences> {
            // An absent key emits the default, so each snapshot produces exactly one Boolean.
            override suspend fun emit(value: Preferences) =
                collector.emit(value[key] ?: default)
        }
    }
}
