/*
 * Logs each received throwable to CrashReporting; a value of another type fails the cast.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object RequestErrorLogger : Consumer<Any> {
    override fun accept(error: Any) {
        CrashReporting.logThrowable(error as Throwable)
    }
}
