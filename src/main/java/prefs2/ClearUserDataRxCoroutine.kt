/*
 * Invoking it only hands clearAll to AppPreferences.setBscActive.
 */
package prefs2

class ClearUserDataRxCoroutine(private val clearAll: Boolean) {
    suspend operator fun invoke() {
        AppPreferences.setBscActive(clearAll)
    }
}
