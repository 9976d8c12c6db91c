/*
 * No-argument retry callback; invoking it shows the fragment's empty-field error, the same as
 * AllOptionsLoginAction.
 */
package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment

class AllOptionsRetryAction(private val fragment: AllOptionsLoginFragment) : () -> Unit {
    override fun invoke() {
        AllOptionsLoginFragment.showEmptyFieldError(fragment)
    }
}
