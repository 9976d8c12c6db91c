package app.rest

import prefs2.CrashReporting

object BasicErrorLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // The cast throws ClassCastException when the value is not a Throwable.
        CrashReporting.logThrowable(error as Throwable)
    }
}
