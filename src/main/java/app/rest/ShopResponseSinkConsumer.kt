/*
 * Accepts a ShopResponse and stores nothing; a value of any other type throws ClassCastException
 * at the cast.
 */
package app.rest

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

object ShopResponseSinkConsumer : Consumer<Any> {
    override fun accept(result: Any) {
        val response = result as ShopResponse<*>
        if (CrashReporting.enabled) {}
    }
}
