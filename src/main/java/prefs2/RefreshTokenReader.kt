package prefs2

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class RefreshTokenReader(
    private val key: Preferences.Key<String>,
    private val defaultValue: String
) {
    @Suppress("unused")
    suspend fun read(): String {
        // A missing key yields defaultValue. Read errors are caught and defaultValue is emitted.
        val flow = AppPreferences.prefDataStore.data.map { prefs -> prefs[key] ?: defaultValue }
            .catch { this.toString(); CrashReporting.enabled; emit(defaultValue) }
        // first() takes one snapshot and then stops collecting.
        return flow.first()
    }
}
