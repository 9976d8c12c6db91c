/*
 * Casts each value to ShopResponse, so any other type throws ClassCastException. It calls toString
 * on the value and keeps no reference to it.
 */
package app.rest

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object ShopResponseLogConsumer : Consumer<Any> {
    override fun accept(response: Any) {
        val cast = response as ShopResponse<*>
        cast.toString()
        if (CrashReporting.enabled) {}
    }
}
