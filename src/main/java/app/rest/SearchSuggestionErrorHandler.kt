/*
 * Sets a custom crash key naming api/searchSuggestion as the failed request, then logs the
 * received throwable to CrashReporting.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object SearchSuggestionErrorHandler : Consumer<Any> {
    override fun accept(error: Any) {
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request api/searchSuggestion")
        CrashReporting.logThrowable(throwable)
    }
}
