package deeplink

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import app.account.ui.EmpBaseFragment
import navigation.NavigationHelper
import prefs2.createStartUrlBundle
import java.net.URISyntaxException

class IntentUriHandler : UrlHandler() {

    override fun matches(incomingNavigationItem: String): Boolean {
        return incomingNavigationItem.startsWith("intent://")
    }

    /**
     * A null url or host context does nothing. A URISyntaxException from parseUri is swallowed, so
     * a malformed intent: url opens nothing.
     */
    override fun open(url: String?, masterFragment: EmpBaseFragment) {
        if (url != null) {
            try {
                val context = masterFragment.context
                if (context != null) {
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    // only let links reach browsable activities, never a named component
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // A browser_fallback_url extra in the intent: url opens in the web app
                        // instead, and the store is not tried.
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            val args = createStartUrlBundle(fallbackUrl)
                            val nav = NavHostFragment.findNavController(masterFragment)
                            nav.navigate(NavigationHelper.webappDestination(nav), args, null)
                            return
                        }

                        // open the store page of the app if a store is installed
                        val packageUri = Uri.parse("market://details?id=" + intent.`package`)
                        val packageIntent = Intent(Intent.ACTION_VIEW, packageUri)
                        val resolveInfo = packageIntent.resolveActivity(context.packageManager)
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
