package app.rest

import prefs2.CrashReporting

object NavigationErrorConsumer : ij.c_2<Any> {
    override fun a(error: Any) {
        // The cast runs before the key is set, so a non-Throwable sets no key.
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request api/navigation")
        CrashReporting.logThrowable(throwable)
    }
}
