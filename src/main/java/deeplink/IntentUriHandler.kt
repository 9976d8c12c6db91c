package deeplink

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.navigation.fragment.NavHostFragment
import app.account.ui.EmpBaseFragment
import navigation.NavigationHelper
import prefs2.AppPreferences
import prefs2.createStartUrlBundle
import java.net.URISyntaxException

class IntentUriHandler : UrlHandler() {

    override fun matches(incomingNavigationItem: String): Boolean {
        return incomingNavigationItem.startsWith("intent://")
    }

    override fun open(url: String?, masterFragment: EmpBaseFragment) {
        if (url != null) {
            try {
                val context = masterFragment.context
                if (context != null) {
                    // URI_INTENT_SCHEME reads the action, extras, package and component from the
                    // url. A malformed url throws URISyntaxException, which is caught at the end
                    // and ignored.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    // only let links reach browsable activities, never a named component
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // An http(s) browser_fallback_url extra in the intent: a page of the shop
                        // opens in the web app, any other url in an external browser if one is
                        // installed, and then the store is not tried.
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null && URLUtil.isNetworkUrl(fallbackUrl)) {
                            val fallbackUri = Uri.parse(fallbackUrl)
                            // A fallback the router counts as internal to the configured API url
                            // loads in the web app destination, with the fallback as its start
                            // url.
                            if (DeepLinkRouter.isInternalLink(fallbackUri, AppPreferences.getApiUrl())) {
                                val args = createStartUrlBundle(fallbackUrl)
                                val nav = NavHostFragment.findNavController(masterFragment)
                                nav.navigate(NavigationHelper.webappDestination(nav), args, null)
                                return
                            }
                            val fallbackIntent = Intent(Intent.ACTION_VIEW, fallbackUri)
                            fallbackIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Checking resolveActivity first avoids a second
                            // ActivityNotFoundException. When nothing resolves, control falls
                            // through to the store attempt.
                            if (fallbackIntent.resolveActivity(context.packageManager) != null) {
                                context.startActivity(fallbackIntent)
                                return
                            }
                        }

                        // open the store page of the app if a store is installed
                        val packageUri = Uri.parse("market://details?id=" + intent.`package`)
                        val packageIntent = Intent(Intent.ACTION_VIEW, packageUri)
                        val resolveInfo = packageIntent.resolveActivity(context.packageManager)
                        // Without an app for market: urls nothing is started, and the original
                        // failure is dropped.
                        if (resolveInfo != null) {
                            context.startActivity(packageIntent)
                        }
                    }
                }
            } catch (e: URISyntaxException) {
            }
        }
    }
}
