/*
 * Maps each preference snapshot to one boolean and passes it to the wrapped collector, so there is
 * one emission per snapshot.
 */
package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

internal class UserLoggedInCollector(private val collector: FlowCollector<Boolean>,
                                private val preferenceKey: Preferences.Key<Boolean>,
                                private val defaultValue: Boolean): FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        // A snapshot without the key yields defaultValue instead of null.
        collector.emit(value[preferenceKey] ?: defaultValue)
    }
}
