package app.rest

import prefs2.CrashReporting

object NavigationFavoritesLogger : ij.c_2<Any> {
    override fun a(disposable: Any) {
        // The cast throws unless the value is an hj.c_2, and then nothing is logged.
        disposable as hj.c_2
        CrashReporting.log("Processing getNavigationFavorites call")
    }
}
