/*
 * Reports each throwable to CrashReporting; values of other types throw ClassCastException at the
 * cast.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object ThrowableReporter : Consumer<Any> {
    override fun accept(error: Any) {
        CrashReporting.logThrowable(error as Throwable)
    }
}
