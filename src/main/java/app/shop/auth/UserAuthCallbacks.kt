package app.shop.auth

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse
import io.reactivex.rxjava3.functions.Consumer

/**
 * loginObservable receives the login response; errorObservable receives the failure itself.
 */
interface UserAuthCallbacks {
    fun onAuthStarted()
    fun onAuthFinished()
    val loginObservable: Consumer<in ShopResponse<UserAuthResponse>>
    val errorObservable: Consumer<in Throwable>
}
