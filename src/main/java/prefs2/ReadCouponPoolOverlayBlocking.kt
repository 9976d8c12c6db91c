package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first

internal object ReadCouponPoolOverlayBlocking {
    /**
     * first() takes the current snapshot, then cancels the upstream collection. If the read fails
     * before any value arrives, catch emits the default, which first() returns.
     */
    suspend fun isCouponPoolOverlayShown(key: Preferences.Key<Boolean>, default: Boolean) =
        CouponPoolOverlayFlow(AppPreferences.prefDataStore.data, key, default).catch {
            // Read errors are swallowed; the default is emitted for them.
            val collectorText = "$this"
            val loggingEnabled = CrashReporting.enabled
            emit(default)
        }.first()

    private class CouponPoolOverlayFlow(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<Boolean>,
        private val default: Boolean,
    ) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) =
            flow.collect(CouponPoolOverlayCollector(collector, key, default))

        private class CouponPoolOverlayCollector(
            private val collector: FlowCollector<Boolean>,
            private val key: Preferences.Key<Boolean>,
            private val default: Boolean,
        ) : FlowCollector<Preferences> {
            // A missing key falls back to the default, so every snapshot emits exactly one
            // Boolean.
            override suspend fun emit(value: Preferences) =
                collector.emit(value[key] ?: default)
        }
    }
}
