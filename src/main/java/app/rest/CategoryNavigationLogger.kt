package app.rest

import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object CategoryNavigationLogger : Consumer<Any> {
    override fun accept(disposable: Any) {
        // Non-Disposable values throw here, so no message is logged for them.
        disposable as Disposable
        CrashReporting.log("Processing getCategoryNavigation call")
    }
}
