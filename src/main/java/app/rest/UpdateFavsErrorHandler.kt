package app.rest

import prefs2.CrashReporting

object UpdateFavsErrorHandler : ij.c_2<Any> {
    override fun a(error: Any) {
        // The cast comes first, so a non-Throwable throws before the AmpApi key is set.
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request updateFavs")
        CrashReporting.logThrowable(throwable)
    }
}
