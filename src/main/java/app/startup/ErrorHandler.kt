package app.startup

import de.syritia.blaetterkatalog.customer.emp.startup.StartUpActivity
import io.reactivex.rxjava3.functions.Consumer

/**
 * Error consumer of the start-up requests; kind tells which request failed: 0 the instance by
 * locale, 1 the app data, 2 the app update information.
 */
class ErrorHandler(val activity: StartUpActivity, val kind: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        val context = when (kind) {
            0 -> "Failed to get shop instance data by locale"
            1 -> "Failed to get app data"
            else -> "Failed to get app update information"
        }
        activity.handleStartError(context, t)
    }
}
