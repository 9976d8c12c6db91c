package app.rest

import prefs2.CrashReporting

object GeneralErrorLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // The value must be a Throwable, otherwise the cast throws.
        CrashReporting.logThrowable(error as Throwable)
    }
}
