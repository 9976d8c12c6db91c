package app.rest

import prefs2.CrashReporting

object DefaultErrorLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // Only Throwable values are accepted; other types fail at this cast.
        CrashReporting.logThrowable(error as Throwable)
    }
}
