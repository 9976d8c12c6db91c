package app.shop.auth

import callbacks.ResultCallback
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse

/**
 * loginObservable may deliver a null response; errorObservable delivers the failure itself.
 */
interface UserAuthCallbacks {
    fun onAuthStarted()
    fun onAuthFinished()
    val loginObservable: ResultCallback<ShopResponse<UserAuthResponse>?>
    val errorObservable: ResultCallback<Throwable>
}
