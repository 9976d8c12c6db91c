/*
 * Accepts a ShopResponse and keeps nothing from it; a value of any other type makes the cast throw
 * ClassCastException.
 */
package app.rest

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object ShopResponseIgnoreConsumer : Consumer<Any> {
    override fun accept(response: Any) {
        val cast = response as ShopResponse<*>
        if (CrashReporting.enabled) {}
    }
}
