/*
 * Marks api/navigation as the failed request in a custom crash key, then logs the throwable to
 * CrashReporting.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object NavigationErrorHandler : Consumer<Any> {
    override fun accept(error: Any) {
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request api/navigation")
        CrashReporting.logThrowable(throwable)
    }
}
