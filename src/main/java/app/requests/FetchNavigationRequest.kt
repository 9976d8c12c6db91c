/*
 * Sends the held favourites with a bearer header built from the session's cached token, and hands
 * the answer to the caller's consumers. The call runs on the IO scheduler and its results come
 * back on the main thread. AutoDispose ties the subscription to the owner's lifecycle and disposes
 * it at the event that pairs with the one current at subscription.
 */
package app.requests

import androidx.lifecycle.LifecycleOwner
import app.rest.UpdateFavsErrorHandler
import app.rest.UpdateNavigationFavoritesLogger
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationFavoriteHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import prefs2.SessionManager

/**
 * Stores the user's category favourites on the shop's server (rest/v1-1/User/updateFavs) for as
 * long as the lifecycle owner lives. kind is the request number the caller gives (3).
 */
class FetchNavigationRequest(
    val sessionManager: SessionManager,
    val favorites: NavigationFavoriteHolder?,
    val lifecycleOwner: LifecycleOwner,
    val kind: Int
) {
    fun run(success: Consumer<Any>, error: Consumer<Any>) {
        // doOnSubscribe and doOnError run the logger and the error handler as side effects only,
        // so the error consumer still receives the error. favorites may be null and is sent as it
        // is.
        sessionManager.apiService.empShopApi
            .updateFavorites("Bearer " + sessionManager.getCachedOauthToken(), favorites)
            .doOnSubscribe(UpdateNavigationFavoritesLogger)
            .doOnError(UpdateFavsErrorHandler)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner.lifecycle)))
            .subscribe(success, error)
    }
}
