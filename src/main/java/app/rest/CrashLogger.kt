package app.rest

import prefs2.CrashReporting

object CrashLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // The cast throws for any argument that is not a Throwable.
        CrashReporting.logThrowable(error as Throwable)
    }
}
