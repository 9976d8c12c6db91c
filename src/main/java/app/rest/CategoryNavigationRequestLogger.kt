package app.rest

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object CategoryNavigationRequestLogger : Consumer<Any> {
    override fun accept(disposable: Any) {
        // The argument must be an Disposable, or this cast throws before logging.
        disposable as Disposable
        CrashReporting.log("Processing getCategoryNavigation call")
    }
}
