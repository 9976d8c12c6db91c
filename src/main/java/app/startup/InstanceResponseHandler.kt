package app.startup

import app.flow.ErrorUtils
import app.transport.SchedulerAction
import de.syritia.blaetterkatalog.customer.emp.startup.StartUpActivity
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import io.reactivex.rxjava3.functions.Consumer
import prefs2.AppPreferences
import prefs2.SessionManager

/**
 * The shop instance for the locale is known (and saved): its app data is requested in the shop's
 * own locale. A failed response opens the error screen.
 */
class InstanceResponseHandler(val activity: StartUpActivity) : Consumer<ShopResponse<InstanceByResponse>> {
    override fun accept(response: ShopResponse<InstanceByResponse>) {
        if (activity.isFinishing) {
            return
        }
        val data = response.data
        if (response.isSuccess && data != null) {
            SchedulerAction(SessionManager.getInstance(), data.locale, activity, 5)
                .submit(activity.shopDataCallback, ErrorHandler(activity, 1))
        } else {
            ErrorUtils.showErrorActivity(activity, AppPreferences, response.errorMessage?.message?.toString())
        }
    }
}
