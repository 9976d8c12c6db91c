package app.rest

import prefs2.CrashReporting

object ThrowableLogConsumer : ij.c_2<Any> {
    override fun a(error: Any) {
        // Passing anything that is not a Throwable makes this cast throw.
        CrashReporting.logThrowable(error as Throwable)
    }
}
