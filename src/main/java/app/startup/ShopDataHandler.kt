package app.startup

import android.os.Build
import app.flow.ErrorUtils
import de.syritia.blaetterkatalog.customer.emp.startup.StartUpActivity
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppData
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import io.reactivex.rxjava3.functions.Consumer
import prefs2.AppPreferences
import prefs2.AppUpdateTask
import prefs2.SessionManager

/**
 * kind 0: the app data arrived (stored on the way by the session); the app update information
 * is requested next. kind 1: posting the app data of a selected instance failed.
 */
class ShopDataHandler(val activity: StartUpActivity, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (kind == 1) {
            activity.handleStartError("Failed to post app data of the selected instance", value as Throwable)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val response = value as ShopResponse<AppData>
        if (activity.isFinishing) {
            return
        }
        if (response.isSuccess) {
            AppUpdateTask(SessionManager.getInstance(), activity.majorVersion, Build.VERSION.RELEASE, activity)
                .run(activity.appUpdateCallback, ErrorHandler(activity, 2))
        } else {
            ErrorUtils.showErrorActivity(activity, AppPreferences, response.errorMessage?.message?.toString())
        }
    }
}
