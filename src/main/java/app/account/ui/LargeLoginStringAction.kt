package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment

/**
 * Passes the entered text together with the captured arguments to [LargeLoginFragment.attemptLogin].
 */
class LargeLoginStringAction(
    private val fragment: LargeLoginFragment,
    private val argument1: String?,
    private val argument2: String?,
    private val argument3: String?
) : Function1<String, Unit> {

    /**
     * The entered text p1 is passed before the three captured arguments, which keep their
     * constructor order.
     */
    override fun invoke(p1: String) {
        fragment.attemptLogin(p1, argument1, argument2, argument3)
    }
}
