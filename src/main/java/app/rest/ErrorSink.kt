package app.rest

import prefs2.CrashReporting

object ErrorSink : ij.c_2<Any> {
    override fun a(error: Any) {
        // This cast throws unless the argument is a Throwable.
        CrashReporting.logThrowable(error as Throwable)
    }
}
