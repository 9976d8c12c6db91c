/*
 * Sends urls ending in BSCMembership-BscCard to the native card screen, with a bundle built from
 * the app preferences. It navigates only while the host activity exists and is not finishing;
 * otherwise the attempt is just logged.
 */
package deeplink

import androidx.navigation.fragment.NavHostFragment
import app.account.ui.EmpBaseFragment
import app.flow.ErrorUtils
import de.syritia.blaetterkatalog.customer.emp.R
import prefs2.AppPreferences
import prefs2.CrashReporting

class NativeBscCardHandler : UrlHandler() {

    override fun open(url: String?, masterFragment: EmpBaseFragment) {
        val activity = masterFragment.activity
        val isAlive = activity != null && !activity.isFinishing

        if (isAlive) {
            NavHostFragment.findNavController(masterFragment).navigate(R.id.bscCardFragment, ErrorUtils.createBscUserBundle(AppPreferences), null)
        } else {
            CrashReporting.log("Failed to navigate to native bsc card!")
        }
    }

    override fun matches(incomingNavigationItem: String): Boolean {
        return incomingNavigationItem.endsWith("BSCMembership-BscCard")
    }
}
