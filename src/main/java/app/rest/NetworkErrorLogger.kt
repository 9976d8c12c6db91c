/*
 * Logs each received throwable to CrashReporting; non-Throwable values throw at the cast.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object NetworkErrorLogger : Consumer<Any> {
    override fun accept(error: Any) {
        CrashReporting.logThrowable(error as Throwable)
    }
}
