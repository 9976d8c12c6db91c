/*
 * Wraps Navigation component and activity-launch calls so that failures are logged through
 * CrashReporting instead of thrown. getDestinationId maps the current graph to its browser
 * fragment. The navigate helpers build a start-URL bundle from the url and pass it to
 * navigateSafely. navigateSafely reports an IllegalArgumentException to the caller's handler, or
 * to onNavigationError when no handler is given. The last five functions only forward to earlier
 * ones under other names.
 */
package navigation

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import de.syritia.blaetterkatalog.customer.emp.R
import prefs2.CrashReporting
import prefs2.createStartUrlBundle

object NavigationHelper {

/**
 * Adds one space before the title and three after it, so "Cart" becomes " Cart   ".
 */
@JvmStatic
fun pad(title: String): String = " $title   "

// Maps the current graph id to the browser fragment that belongs to it.
@JvmStatic
fun getDestinationId(navController: NavController): Int {
    // The parent of the current destination is its graph. A null destination, a null parent or an
    // unlisted graph id is logged, and homeBrowserFragment is used instead.
    return navController.currentDestination?.parent?.id.let {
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

@JvmStatic
fun onNavigationError(url: String?, exception: Exception) {
    // A null url means the start page, so the log names it as home / start.
    val formattedUrl = url ?: "home / start"
    CrashReporting.log("Failed to navigate to $formattedUrl")
    CrashReporting.logThrowable(exception)
}

@JvmStatic
fun launchSafely(launcher: ActivityResultLauncher<Intent>, intent: Intent) {
    // Only an IllegalStateException from launch is caught and logged; any other exception still
    // propagates.
    try {
        launcher.launch(intent)
    } catch (exception: IllegalStateException) {
        CrashReporting.log("Failed to launch ${launcher.javaClass.name}")
        CrashReporting.logThrowable(exception)
    }
}

@JvmStatic
fun navigateSafely(
    navController: NavController,
    @IdRes id: Int,
    args: Bundle?,
    navOptions: NavOptions?,
    onError: ((exception: Exception) -> Unit)?
) {
    // Only IllegalArgumentException from navigate is caught here.
    try {
        navController.navigate(id, args, navOptions)
    } catch (exception: IllegalArgumentException) {
        // invoke returns Unit, which is never null, so onNavigationError(null, ...) runs only when
        // onError itself is null.
        onError?.invoke(exception) ?: onNavigationError(null, exception)
    }
}

@JvmStatic
fun navigateOrHome(navController: NavController, @IdRes id: Int, url: String?) {
    // The error handler passes the requested url, so the failure log names it.
    navigateSafely(
        navController,
        id = id,
        args = createStartUrlBundle(url),
        navOptions = null,
    ) { exception ->
        onNavigationError(url, exception)
    }
}

@JvmStatic
fun navigateWithOptions(navController: NavController, @IdRes id: Int, url: String?, options: NavOptions?) {
    // Same as navigateOrHome, except that the given NavOptions are used for the navigation.
    navigateSafely(
        navController,
        id = id,
        args = createStartUrlBundle(url),
        navOptions = options,
    ) { exception ->
        onNavigationError(url, exception)
    }
}

// Other names under which callers use the functions above.
@JvmStatic
fun browserDestinationId(navController: NavController): Int = getDestinationId(navController)

@JvmStatic
fun webappDestination(navController: NavController): Int = getDestinationId(navController)

@JvmStatic
fun launch(launcher: ActivityResultLauncher<Intent>, intent: Intent) = launchSafely(launcher, intent)

@JvmStatic
fun navigateToUrl(navController: NavController, @IdRes id: Int, url: String?) = navigateOrHome(navController, id, url)

@JvmStatic
fun navigateWithUrl(navController: NavController, @IdRes id: Int, url: String?) = navigateOrHome(navController, id, url)
}
