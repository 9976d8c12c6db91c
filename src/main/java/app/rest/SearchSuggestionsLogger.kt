package app.rest

import prefs2.CrashReporting

object SearchSuggestionsLogger : ij.c_2<Any> {
    override fun a(disposable: Any) {
        // Values that are not hj.c_2 throw before the message is logged.
        disposable as hj.c_2
        CrashReporting.log("Processing getSearchSuggestions call")
    }
}
