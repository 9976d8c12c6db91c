/*
 * Refreshes the fragment's activity, then shows the generic error dialog built without a message.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

class ShowErrorDialogAction(private val fragment: RegistrationFragment) :
    () -> Unit {

    override fun invoke() {
        fragment.refreshActivity()
        fragment.buildErrorDialog(null).show(fragment.getParentFragmentManager(), null)

    }
}
