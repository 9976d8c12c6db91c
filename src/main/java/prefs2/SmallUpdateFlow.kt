/*
 * Exposes one boolean preference as a flow. Each collect call subscribes to the upstream snapshots
 * and relays them through a new SmallUpdateCollector, which does the key lookup.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SmallUpdateFlow(private val upstream: Flow<Preferences>,
                           private val preferenceKey: Preferences.Key<Boolean>,
                           private val defaultValue: Boolean
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            SmallUpdateCollector(collector, preferenceKey, defaultValue))
    }
}
