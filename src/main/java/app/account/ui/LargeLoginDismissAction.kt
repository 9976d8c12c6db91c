/*
 * Invoking it makes the wrapped LargeLoginFragment show its username error.
 */
package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment

class LargeLoginDismissAction(private val fragment: LargeLoginFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showUsernameError()
    }
}
