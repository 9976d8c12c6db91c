/*
 * Sets a custom crash key noting that updateFavs failed, then logs the throwable to CrashReporting
 * with that key attached.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object UpdateFavsErrorHandler : Consumer<Any> {
    override fun accept(error: Any) {
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request updateFavs")
        CrashReporting.logThrowable(throwable)
    }
}
