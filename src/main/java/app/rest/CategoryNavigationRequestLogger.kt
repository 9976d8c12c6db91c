package app.rest

import prefs2.CrashReporting

object CategoryNavigationRequestLogger : ij.c_2<Any> {
    override fun a(disposable: Any) {
        // The argument must be an hj.c_2, or this cast throws before logging.
        disposable as hj.c_2
        CrashReporting.log("Processing getCategoryNavigation call")
    }
}
