package app.requests

import androidx.lifecycle.LifecycleOwner
import app.rest.AuthResponseMapper
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.SendFeedbackBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import prefs2.SessionManager

/**
 * Sends the rating dialog's feedback to the shop's server (rest/v1-1/Content/sendFeedback) for as
 * long as the lifecycle owner lives. kind is the request number the caller gives (5).
 */
class ReportFeedbackRequest(
    val sessionManager: SessionManager,
    val body: SendFeedbackBody,
    val lifecycleOwner: LifecycleOwner,
    val kind: Int
) {
    fun enqueue(success: Consumer<Any>, error: Consumer<Any>) {
        sessionManager.apiService.empShopApi
            .sendFeedback("Bearer " + sessionManager.getCachedOauthToken(), body)
            .flatMap(AuthResponseMapper())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner.lifecycle)))
            .subscribe(success, error)
    }
}
