package session

import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment
import java.util.concurrent.Callable

/**
 * Renews the shop session before a page loads; true when a new token was saved, so the page must
 * load anew. Kind 1 serves BrowserFragment.
 */
class SessionCallable(val kind: Int, val fragment: BrowserFragment) : Callable<Boolean> {
    override fun call(): Boolean = fragment.requestLoader.refreshTokenBlocking()
}
