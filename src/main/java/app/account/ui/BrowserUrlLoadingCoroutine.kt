/*
 * Launches a coroutine in the receiver scope that logs the fragment's current URL to crash
 * reporting, then calls refreshActivity; the returned Job lets the caller cancel or join it.
 */
package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import prefs2.CrashReporting

fun CoroutineScope.browserUrlLoadingCoroutine(fragment: BrowserFragment): Job {
    return launch {
        CrashReporting.log("Re-auth from webview to another without creating new browser instance! re-auth: " + fragment.currentUrl)
        fragment.refreshActivity()
    }
}
