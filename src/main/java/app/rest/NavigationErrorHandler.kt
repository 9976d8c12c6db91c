package app.rest

import prefs2.CrashReporting

object NavigationErrorHandler : ij.c_2<Any> {
    override fun a(error: Any) {
        // A non-Throwable throws at this cast, before the AmpApi key is set.
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request api/navigation")
        CrashReporting.logThrowable(throwable)
    }
}
