package app.rest

import prefs2.CrashReporting

class PrivacyErrorHandler<T>(val privacyType: String): ij.c_2<T> {
    override fun a(error: T) {
        // T is not constrained, so values that are not Throwable throw here.
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request privacy information for $privacyType")
        CrashReporting.logThrowable(throwable)
    }
}
