package app.rest

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import prefs2.CrashReporting

object ShopResponseIgnoreConsumer : ij.c_2<Any> {
    override fun a(response: Any) {
        // Values that are not a ShopResponse fail this cast with ClassCastException.
        val cast = response as ShopResponse
        if (CrashReporting.isEnabled) {}
    }
}
