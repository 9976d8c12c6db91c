package app.rest

import prefs2.CrashReporting

object ErrorReporter : ij.c_2<Any> {
    override fun a(error: Any) {
        // A non-Throwable argument fails this cast before any logging.
        CrashReporting.logThrowable(error as Throwable)
    }
}
