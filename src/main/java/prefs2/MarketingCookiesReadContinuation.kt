/*
 * Reads one String preference from the app's DataStore a single time, with a fallback.
 * MarketingCookiesFlow turns the stream of Preferences snapshots into a stream of strings for one
 * key, using the default when the key has no entry. catch supplies the default when the read
 * fails, and first returns the first string and cancels the rest.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

suspend fun readMarketingCookies(key: Preferences.Key<String>, default: String) =
    MarketingCookiesFlow(
        AppPreferences.prefDataStore.data,
        key,
        default
    )
        .catch {
            // The error is swallowed; the default is emitted in its place.
            Objects.toString(this)
            CrashReporting.enabled
            // catch only sees failures thrown upstream of it, so this fallback covers DataStore
            // read errors, and first then returns it as the result.
            emit(default)
        }
        .first()

private class MarketingCookiesFlow(
    private val flow: Flow<Preferences>,
    private val key: Preferences.Key<String>,
    private val default: String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(MarketingCookiesEmitCollector(collector, key, default))
    }

    private class MarketingCookiesEmitCollector(
        private val collector: FlowCollector<String>,
        private val key: Preferences.Key<String>,
        private val default: String
    ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key or an absent entry yields the given default string, never null.
            collector.emit(value[key] ?: default)
        }
    }
}
