package app.rest

import prefs2.CrashReporting

object FavsErrorHandler : ij.c_2<Any> {
    override fun a(error: Any) {
        // A non-Throwable fails here, before the AmpApi key is written.
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request api/User/getFavs")
        CrashReporting.logThrowable(throwable)
    }
}
