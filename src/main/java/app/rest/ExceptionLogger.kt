package app.rest

import prefs2.CrashReporting

object ExceptionLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // The argument must be a Throwable, or this cast throws.
        CrashReporting.logThrowable(error as Throwable)
    }
}
