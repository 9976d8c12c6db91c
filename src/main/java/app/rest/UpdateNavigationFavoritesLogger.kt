package app.rest

import prefs2.CrashReporting

object UpdateNavigationFavoritesLogger : ij.c_2<Any> {
    override fun a(disposable: Any) {
        // Values that are not hj.c_2 throw here, before the message is logged.
        disposable as hj.c_2
        CrashReporting.log("Processing updateNavigationFavorites call")
    }
}
