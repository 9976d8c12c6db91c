package app.startup

import de.syritia.blaetterkatalog.customer.emp.startup.StartUpActivity
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppData
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import io.reactivex.rxjava3.functions.Consumer
import prefs2.startMainActivity

/**
 * kind 0: the app update information arrived, the last step of the start: the main screen opens
 * (on the account tab when the wizard ended with "login") and the start-up screen closes.
 * kind 2: the app data of a selected instance arrived; it goes on as in a normal start.
 */
class StartUpResponseHandler(val activity: StartUpActivity, val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        if (kind == 2) {
            activity.shopDataCallback?.accept(value as ShopResponse<AppData>)
            return
        }
        if (!activity.isFinishing) {
            startMainActivity(activity, activity.consentGiven, activity.intent)
            activity.finish()
        }
    }
}
