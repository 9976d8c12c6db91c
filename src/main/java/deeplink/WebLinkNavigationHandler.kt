/*
 * Handles exactly the items "webviewLink" and "externalLink". matches remembers which one it saw
 * in target, and open acts on it: the in-app browser destination or CacheSets.openUrl. open uses
 * the url it is given, not the matched item. If target is still null, open does nothing.
 */
package deeplink

import androidx.navigation.fragment.NavHostFragment
import app.account.ui.EmpBaseFragment
import de.syritia.blaetterkatalog.customer.emp.R
import navigation.NavigationHelper
import prefs2.CacheSets

class WebLinkNavigationHandler : UrlHandler() {

    var target: String? = null

    override fun matches(incomingNavigationItem: String): Boolean {
        var matched = true

        if (incomingNavigationItem == "webviewLink") {
            target = "browser"
        } else if (incomingNavigationItem == "externalLink") {
            target = "external"
        } else {
            matched = false
        }

        return matched
    }

    override fun open(url: String?, masterFragment: EmpBaseFragment) {
        when (target) {
            "browser" -> NavigationHelper.navigateOrHome(NavHostFragment.findNavController(masterFragment), R.id.action_myEmpFragment_to_browserFragment, url)
            "external" -> CacheSets.openUrl(masterFragment.context, url)
        }
    }
}
