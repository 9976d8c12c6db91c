package app.requests

import androidx.lifecycle.LifecycleOwner
import app.rest.AuthResponseMapper
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.InstanceByLocaleBody
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import prefs2.ConfigResponseHandler
import prefs2.SessionManager

/**
 * Asks the shop's server which shop instance serves the locale. The answer is saved as the app's
 * configuration before success sees it; errors go through the session's error consumer. The
 * request lives as long as the lifecycle owner. kind is the request number the start gives (4).
 */
class ShopInfoRequest(
    val sessionManager: SessionManager,
    val locale: String,
    val lifecycleOwner: LifecycleOwner,
    val kind: Int
) {
    fun send(success: Consumer<ShopResponse<InstanceByResponse>>, error: Consumer<Throwable>) {
        val mapper = AuthResponseMapper()
        @Suppress("UNCHECKED_CAST")
        val request = sessionManager.apiService.empShopApi
            .getInstanceByLocale(InstanceByLocaleBody(locale, locale))
            .flatMap { mapper.apply(it) as Observable<ShopResponse<InstanceByResponse>> }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        request.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner.lifecycle)))
            .subscribe(ConfigResponseHandler(sessionManager, 0, success), sessionManager.createListener(error))
    }
}
