/*
 * Sends each received value to CrashReporting as a throwable; any other type throws
 * ClassCastException.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object BasicErrorLogger : Consumer<Any> {
    override fun accept(error: Any) {
        CrashReporting.logThrowable(error as Throwable)
    }
}
