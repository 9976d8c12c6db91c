package app.rest

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import prefs2.CrashReporting

object ShopResponseLogConsumer : ij.c_2<Any> {
    override fun a(response: Any) {
        // Any value other than a ShopResponse makes this cast throw.
        val cast = response as ShopResponse
        cast.toString()
        if (CrashReporting.isEnabled) {}
    }
}
