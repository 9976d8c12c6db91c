/*
 * Logs each received throwable to CrashReporting; a non-Throwable value makes the cast throw.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object ApiErrorLogger : Consumer<Any> {
    override fun accept(error: Any) {
        CrashReporting.logThrowable(error as Throwable)
    }
}
