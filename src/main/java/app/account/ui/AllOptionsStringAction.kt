/*
 * Callback that takes a token string and passes it, with the stored login, username and password,
 * to AllOptionsLoginFragment.attemptLogin for this fragment.
 */
package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment

class AllOptionsStringAction(
    private val fragment: AllOptionsLoginFragment, 
    private val login: String?,
    private val username: String?,
    private val password: String?
) : (String) -> Unit {
    override fun invoke(userToken: String) {
        AllOptionsLoginFragment.attemptLogin(fragment, userToken, login, username, password)
    }
}
