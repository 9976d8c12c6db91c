package app.rest

import prefs2.CrashReporting

object CategoryNavigationLogger : ij.c_2<Any> {
    override fun a(disposable: Any) {
        // Non-hj.c_2 values throw here, so no message is logged for them.
        disposable as hj.c_2
        CrashReporting.log("Processing getCategoryNavigation call")
    }
}
