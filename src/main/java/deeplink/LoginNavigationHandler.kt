/*
 * Detects login links and opens LoginActivity through the fragment's login launcher. A url matches
 * if it contains loginUrlFilter or the translated LINK_LOGIN2 text together with "shop" or
 * "store", or if it contains either of two fixed login markers. Guest login is offered only when
 * the url contains loginUrlFilter.
 */
package deeplink

import android.content.Intent
import app.account.ui.EmpBaseFragment
import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity
import navigation.NavigationHelper
import prefs2.Translator

class LoginNavigationHandler : UrlHandler() {

    var loginUrlFilter: String? = null
    /**
     * Read when the handler is constructed, so building it before Translator.instance exists
     * throws.
     */
    val session: Translator = Translator.instance ?: throw RuntimeException("You must pass a context to create a new instance!!")

    override fun matches(incomingNavigationItem: String): Boolean {
        // The or operator evaluates both sides. A null loginUrlFilter only disables that
        // alternative, because matchesFilter returns false for a null filter.
        var result = ((matchesFilter(incomingNavigationItem, loginUrlFilter) or matchesFilter(incomingNavigationItem, session.translate("LINK_LOGIN2")))
                && (matchesFilter(incomingNavigationItem, "shop") || matchesFilter(incomingNavigationItem, "store")))

        result = result || incomingNavigationItem.contains("https://www.shop.example/log_login/")
        result = result || incomingNavigationItem.contains("Login-Login")

        return result
    }

    override fun open(url: String?, masterFragment: EmpBaseFragment) {
        val displayGuestLogin = matchesFilter(url, loginUrlFilter)
        val context = masterFragment.context
        val intent = Intent().apply {
            if (context != null) {
                setClass(context, LoginActivity::class.java)
            } else {
                setClassName("com.example.catalog.shop", LoginActivity::class.java.getName())
            }
            putExtra("startWithRegistration", false)
            putExtra("forwardToAccount", false)
            putExtra("displayGuestLogin", displayGuestLogin)
        }
        // Nothing is started when loginLauncher is null.
        masterFragment.loginLauncher?.let {
            NavigationHelper.launchSafely(it, intent)
        }
    }

    companion object {
        @JvmStatic
        fun matchesFilter(url: String?, filter: String?): Boolean {
            return filter != null && url != null && url.contains(filter)
        }
    }
}
