package app.rest

import prefs2.CrashReporting

object CallErrorLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // This cast fails with ClassCastException for a non-Throwable value.
        CrashReporting.logThrowable(error as Throwable)
    }
}
