package app.rest

import prefs2.CrashReporting

object NetworkErrorLogger : ij.c_2<Any> {
    override fun a(error: Any) {
        // Any argument that is not a Throwable makes this cast throw.
        CrashReporting.logThrowable(error as Throwable)
    }
}
