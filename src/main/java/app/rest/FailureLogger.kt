package app.rest

import prefs2.CrashReporting

object FailureLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // Anything other than a Throwable fails here with ClassCastException.
        CrashReporting.logThrowable(error as Throwable)
    }
}
