package app.rest

import prefs2.CrashReporting

object ResponseErrorLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // Anything other than a Throwable throws here before it is logged.
        CrashReporting.logThrowable(error as Throwable)
    }
}
