/*
 * Recognises cart and wishlist links under an optional base url and opens the matching screen,
 * keeping the start destination as the back target. matches stores its choice in isCartTarget and
 * open reads it, so open depends on an earlier successful matches call on the same instance.
 */
package deeplink

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.account.ui.EmpBaseFragment
import de.syritia.blaetterkatalog.customer.emp.R
import navigation.NavigationHelper
import prefs2.CrashReporting

class CartWishlistHandler : UrlHandler() {

    var baseUrl: String? = null
    var isCartTarget = true

    override fun matches(incomingNavigationItem: String?): Boolean {
        // A null baseUrl falls back to the empty prefix, so every non-null item passes this check.
        if (incomingNavigationItem != null && incomingNavigationItem.startsWith(baseUrl ?: "")) {
            // The cart test runs first, so a url containing both "/cart" and "/wishlist" opens the
            // cart. A wishlist url with "start" anywhere in it is not matched.
            if (incomingNavigationItem.contains("/cart")) {
                isCartTarget = true
                return true
            } else if (incomingNavigationItem.contains("/wishlist") && !incomingNavigationItem.contains("start")) {
                isCartTarget = false
                return true
            }
        }
        return false
    }

    override fun open(url: String?, fragment: EmpBaseFragment) {
        try {
            val nav = NavHostFragment.findNavController(fragment)
            val start = nav.graph.findStartDestination().id

            // Pops back to the start destination without removing it and saves the popped state,
            // so back returns to the start screen.
            val navOptions = NavOptions.Builder().setRestoreState(true).setPopUpTo(start, false, true).build()
            if (isCartTarget) {
                // start cart and support back navigation to start screen
                NavigationHelper.navigateWithOptions(nav, R.id.nav_cart, url, navOptions)
                val options = NavOptions.Builder().setPopUpTo(R.id.nav_cart, true).build()
                NavigationHelper.navigateSafely(nav, R.id.nav_cart, null, options, null)
            } else {
                //start wishlist and support back navigation to start screen
                NavigationHelper.navigateWithOptions(nav, R.id.nav_wishlist, url, navOptions)
            }
        } catch (e: IllegalStateException) {
            // Navigation errors are logged and not rethrown, so the caller still sees the link as
            // handled.
            CrashReporting.log("Failed to navigate to cart or wishlist")
            CrashReporting.logThrowable(e)
        }

    }
}
