package app.rest

import prefs2.CrashReporting

object RequestErrorLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // The argument is cast to Throwable; other types throw ClassCastException.
        CrashReporting.logThrowable(error as Throwable)
    }
}
