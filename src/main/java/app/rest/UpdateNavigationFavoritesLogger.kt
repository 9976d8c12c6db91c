package app.rest

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object UpdateNavigationFavoritesLogger : Consumer<Any> {
    override fun accept(disposable: Any) {
        // Values that are not Disposable throw here, before the message is logged.
        disposable as Disposable
        CrashReporting.log("Processing updateNavigationFavorites call")
    }
}
