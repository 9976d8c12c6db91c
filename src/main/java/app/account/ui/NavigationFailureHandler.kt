/*
 * Failure callback for one Navigation: when it is invoked with an exception, it logs the
 * navigation's URL and then the exception itself.
 */
package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation

import prefs2.CrashReporting

class NavigationFailureHandler(
    private val navigation: Navigation,
) : (Exception) -> Unit {
    override fun invoke(t: Exception) {
        CrashReporting.log("Failed to navigate to ${navigation.url}")
        CrashReporting.logThrowable(t)
    }
}
