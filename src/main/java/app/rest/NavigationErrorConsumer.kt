/*
 * Sets a custom crash key naming the failed api/navigation request, then logs the received
 * throwable to CrashReporting.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object NavigationErrorConsumer : Consumer<Any> {
    override fun accept(error: Any) {
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request api/navigation")
        CrashReporting.logThrowable(throwable)
    }
}
