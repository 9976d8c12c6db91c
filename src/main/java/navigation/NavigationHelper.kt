package navigation

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IdRes
import de.syritia.blaetterkatalog.customer.emp.R
import n1.i_2
import n1.z_2
import prefs2.CrashReporting
import prefs2.createStartUrlBundle

/**
 * Adds one leading space and three trailing spaces, e.g. "Cart" becomes " Cart   ".
 */
fun pad(title: String): String = " $title   "

// Maps the current graph id to the browser fragment that belongs to it.
fun i_2.getDestinationId(): Int {
    // Unknown graph ids, including null, are logged and fall back to homeBrowserFragment.
    return g()?.b?.h.let {
        when (it) {
            R.id.nav_home -> R.id.homeBrowserFragment
            R.id.nav_search_navigation -> R.id.searchBrowserFragment
            R.id.nav_account -> R.id.browserFragmentAccount
            R.id.nav_login -> R.id.browserFragmentLogin
            R.id.nav_cart -> R.id.browserFragmentCart
            R.id.nav_wishlist -> R.id.browserFragmentWishlist
            else -> {
                CrashReporting.log("browser fragment for graph id: $it not found")
                R.id.homeBrowserFragment
            }
        }
    }
}

fun onNavigationError(url: String?, exception: Exception) {
    // A null url is logged as "home / start".
    val formattedUrl = url ?: "home / start"
    CrashReporting.log("Failed to navigate to $formattedUrl")
    CrashReporting.logThrowable(exception)
}

fun ActivityResultLauncher<Intent>.launchSafely(intent: Intent) {
    // Only IllegalStateException is caught and logged with the launcher class name. Other
    // exceptions propagate.
    try {
        launch(intent)
    } catch (exception: IllegalStateException) {
        CrashReporting.log("Failed to launch ${this.javaClass.name}")
        CrashReporting.logThrowable(exception)
    }
}

fun i_2.navigateSafely(
    @IdRes id: Int,
    args: Bundle?,
    navOptions: z_2?,
    onError: ((exception: Exception) -> Unit)?
) {
    // Only IllegalArgumentException from l is caught here.
    try {
        l(id, args, navOptions)
    } catch (exception: IllegalArgumentException) {
        // invoke returns Unit, never null, so the default log runs only when onError is null.
        onError?.invoke(exception) ?: onNavigationError(null, exception)
    }
}

/**
 * Both wrappers log failures with their own url. This one passes no nav options.
 */
fun i_2.navigateOrHome(@IdRes id: Int, url: String?) {
    navigateSafely(
        id = id,
        args = createStartUrlBundle(url),
        navOptions = null,
    ) { exception ->
        onNavigationError(url, exception)
    }
}

fun i_2.navigateWithOptions(@IdRes id: Int, url: String?, options: z_2?) {
    navigateSafely(
        id = id,
        args = createStartUrlBundle(url),
        navOptions = options,
    ) { exception ->
        onNavigationError(url, exception)
    }
}
