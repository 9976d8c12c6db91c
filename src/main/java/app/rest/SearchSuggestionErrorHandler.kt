package app.rest

import prefs2.CrashReporting

object SearchSuggestionErrorHandler : ij.c_2<Any> {
    override fun a(error: Any) {
        // The cast precedes setCustomKey, so a wrong type sets no key.
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request api/searchSuggestion")
        CrashReporting.logThrowable(throwable)
    }
}
