/*
 * Exposes one string preference as a flow. Each collect call subscribes to the upstream snapshots
 * and relays them through a new ImageLogoUrlCollector, which does the key lookup.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ImageLogoUrlFlow(private val upstream: Flow<Preferences>,
                           private val preferenceKey: Preferences.Key<String>,
                           private val defaultValue: String
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            ImageLogoUrlCollector(collector, preferenceKey, defaultValue))
    }
}
