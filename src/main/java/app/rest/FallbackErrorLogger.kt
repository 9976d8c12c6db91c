package app.rest

import prefs2.CrashReporting

object FallbackErrorLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // Any non-Throwable argument throws here before anything is logged.
        CrashReporting.logThrowable(error as Throwable)
    }
}
