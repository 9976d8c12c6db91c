package app.shop.auth

/**
 * Implemented by the activity that hosts the login screens: a login succeeded, or the user goes on
 * without an account.
 */
interface ActionListener {
    fun onLoginSuccess()
    fun onContinueWithoutAccount()
}
