/*
 * Maps each preference snapshot to one string and passes it to the wrapped collector, so there is
 * one emission per snapshot.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class ImageLogoUrlCollector(private val collector: FlowCollector<String>,
                                private val preferenceKey: Preferences.Key<String>,
                                private val defaultValue: String): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A snapshot without the key yields defaultValue instead of null.
        collector.emit(value[preferenceKey] ?: defaultValue)
    }
}
