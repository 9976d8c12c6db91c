package app.rest

import prefs2.CrashReporting

object ThrowableLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // Non-Throwable input fails this cast with a ClassCastException.
        CrashReporting.logThrowable(error as Throwable)
    }
}
