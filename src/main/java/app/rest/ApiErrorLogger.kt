package app.rest

import prefs2.CrashReporting

object ApiErrorLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // Only a Throwable passes this cast; any other value throws.
        CrashReporting.logThrowable(error as Throwable)
    }
}
