/*
 * Sets a custom crash key noting that api/User/getFavs failed, then logs the throwable, so the
 * report carries that key.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object FavsErrorHandler : Consumer<Any> {
    override fun accept(error: Any) {
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request api/User/getFavs")
        CrashReporting.logThrowable(throwable)
    }
}
