/*
 * Wraps a fragment as a no-argument callback that shows its empty-field error when invoked.
 */
package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment

class AllOptionsLoginAction(private val fragment: AllOptionsLoginFragment) : () -> Unit {
    override fun invoke() {
        AllOptionsLoginFragment.showEmptyFieldError(fragment)
    }
}
