/*
 * Declares a Context extension that provides a Preferences DataStore stored in the file
 * "preferences". Its scope uses the IO dispatcher with a SupervisorJob, so one failed child job
 * does not cancel the scope.
 */
package prefs2

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val Context.preferencesDataStore: DataStore<Preferences> by preferencesDataStore(
    "preferences",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob ())
)
