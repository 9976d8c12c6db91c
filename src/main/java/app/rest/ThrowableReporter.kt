package app.rest

import prefs2.CrashReporting

object ThrowableReporter : ij.c_2<Any> {
    override fun a(error: Any) {
        // Only Throwable values pass this cast; anything else throws.
        CrashReporting.logThrowable(error as Throwable)
    }
}
