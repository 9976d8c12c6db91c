package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

object ReadDisallowedCookieBlocking {
    /**
     * first() returns the current stored string and stops collecting. A read failure before the
     * first value makes catch emit the default, which first() returns.
     */
    suspend fun getDisallowedCookieString(key: Preferences.Key<String>, default: String): String =
        DisallowedCookieFlow(AppPreferences.prefDataStore.data, key, default).catch {
            // Read errors are swallowed; the default is emitted for them.
            val collectorText = "$this"
            val loggingEnabled = CrashReporting.enabled
            emit(default)
        }.first()

    private class DisallowedCookieFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<String>,
        private val default: String
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) =
            flow.collect(DisallowedCookieCollector(collector, key, default))

        private class DisallowedCookieCollector(
            private val collector: FlowCollector<String>,
            private val key: Preferences.Key<String>,
            private val default: String
        ) : FlowCollector<Preferences> {
            // An absent key emits the default, so each snapshot yields exactly one string.
            override suspend fun emit(value: Preferences) =
                collector.emit(value[key] ?: default)
        }
    }
}
