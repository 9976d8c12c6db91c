package deeplink

import app.account.ui.EmpBaseFragment

/**
 * Class that deals with the reentry coming from an OAuth Login socials call.
 */
class OAuthReentryHandler : UrlHandler() {

    val googlePlusReentryPath = "Login-OAuthReentryGooglePlus"
    val facebookReentryPath = "Login-OAuthReentryFacebook"

    /**
     * The match ignores case, so reentry urls in any casing are claimed here and then dropped by
     * the empty open.
     */
    override fun matches(incomingNavigationItem: String): Boolean {
        return (incomingNavigationItem.contains(googlePlusReentryPath, ignoreCase = true)
                || incomingNavigationItem.contains(facebookReentryPath, ignoreCase = true))
    }

    override fun open(url: String?, masterFragment: EmpBaseFragment) {
        // empty method on purpose, we don't need to act upon this event, simply check against it
    }
}
