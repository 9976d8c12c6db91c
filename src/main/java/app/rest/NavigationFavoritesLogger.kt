package app.rest

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object NavigationFavoritesLogger : Consumer<Any> {
    override fun accept(disposable: Any) {
        // The cast throws unless the value is an Disposable, and then nothing is logged.
        disposable as Disposable
        CrashReporting.log("Processing getNavigationFavorites call")
    }
}
