/*
 * Does the same forwarding as AllOptionsStringAction: the received token and the stored login,
 * username and password go to attemptLogin for this fragment.
 */
package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment

class AllOptionsStringRetryAction(
    private val fragment: AllOptionsLoginFragment,
    private val login: String?,
    private val username: String?,
    private val password: String?
) : (String) -> Unit {
    override fun invoke(fcmToken: String) {
        AllOptionsLoginFragment.attemptLogin(fragment, fcmToken, login, username, password)
    }
}
