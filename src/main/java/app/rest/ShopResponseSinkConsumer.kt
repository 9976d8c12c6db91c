package app.rest

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import prefs2.CrashReporting

object ShopResponseSinkConsumer : ij.c_2<Any> {
    override fun a(result: Any) {
        // Values other than ShopResponse throw at this cast.
        val response = result as ShopResponse
        if (CrashReporting.isEnabled) {}
    }
}
