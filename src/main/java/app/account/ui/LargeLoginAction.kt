package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment

/**
 * No-argument callback that makes the fragment show its username error.
 */
class LargeLoginAction(private val fragment: LargeLoginFragment) : () -> Unit {
    override fun invoke() {
        fragment.showUsernameError()
    }
}
