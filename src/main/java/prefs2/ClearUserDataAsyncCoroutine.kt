/*
 * Removes the stored customer id, first and last name, validity date, email and avatar URL from a
 * MutablePreferences the caller supplies; when clearAll is true it also removes the device and
 * refresh tokens.
 */
package prefs2

import androidx.datastore.preferences.core.MutablePreferences

class ClearUserDataAsyncCoroutine(private val clearAll: Boolean) {
    suspend operator fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences.remove(AppPreferences.BSC_CUSTOMER_ID)
        mutablePreferences.remove(AppPreferences.BSC_FIRST_NAME)
        mutablePreferences.remove(AppPreferences.BSC_LAST_NAME)
        mutablePreferences.remove(AppPreferences.BSC_VALIDITY_DATE)
        mutablePreferences.remove(AppPreferences.CUSTOMER_EMAIL)
        mutablePreferences.remove(AppPreferences.CUSTOMER_GRAVATAR_URL)

        // When clearAll is false the tokens stay, so a partial clear keeps them.
        if (clearAll) {
            mutablePreferences.remove(AppPreferences.DEVICE_TOKEN)
            mutablePreferences.remove(AppPreferences.REFRESH_TOKEN)
        }
    }
}
