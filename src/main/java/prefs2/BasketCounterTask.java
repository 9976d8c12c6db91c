/*
 * Loads either the basket size or the user's navigation favorites, chosen by the type passed at
 * construction. Both paths call the shop API on the io scheduler, deliver on the main thread, and
 * bind the subscription to the lifecycle owner through AutoDispose. Each path's result goes
 * through a ResponseForwarder whose mode matches the path. The favorites path also stores the
 * favorites in preferences before the callback runs, and errors on both paths go through the
 * session manager's error consumer.
 */
package prefs2;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.rest.AuthResponseMapper;
import io.reactivex.rxjava3.core.Single;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationFavoriteHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.BasketCounterBody;

import java.util.Objects;

import app.rest.EmpShopApiHolder;
import app.rest.FavsErrorHandler;
import app.rest.ResponseErrorLogger;
import app.rest.ShopResponseLogConsumer;

public final class BasketCounterTask {
    // 0 loads the basket counter, anything else the navigation favorites
    public final int type;
    public final SessionManager sessionManager;
    public final LifecycleOwner lifecycleOwner;

    public BasketCounterTask(SessionManager sessionManager, LifecycleOwner lifecycleOwner, int type) {
        this.type = type;
        this.sessionManager = sessionManager;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * arg0 and arg1 must both be Consumers: the result callback, then the error callback, which is
     * wrapped by sessionManager.errorConsumer.
     */
    public final void run(Object arg0, Object arg1) {
        int type = this.type;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        SessionManager sessionManager = this.sessionManager;
        switch (type) {
            case 0: {
                Consumer<Object> resultCallback = (Consumer<Object>) arg0;
                Consumer<Object> errorCallback = (Consumer<Object>) arg1;
                // The basket size request carries an empty body and no bearer header.
                BasketCounterBody basketCounterBody = new BasketCounterBody();
                Observable<Object> request = sessionManager.apiService.empShopApi
                        .getBasketSize(basketCounterBody)
                        .flatMap(new AuthResponseMapper())
                        .doOnError(ResponseErrorLogger.INSTANCE)
                        .observeOn(AndroidSchedulers.mainThread());
                Scheduler scheduler = Schedulers.io();
                // Even though observeOn comes first in the chain, subscribeOn still places the
                // network call on io, while results reach the forwarder on the main thread.
                Observable<Object> scheduled = request.subscribeOn(scheduler).unsubscribeOn(scheduler);
                // Mode 0 only forwards the response, so a null result callback is tolerated on
                // this path.
                ResponseForwarder forwarder = new ResponseForwarder(resultCallback, 0);
                Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                scheduled.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(forwarder, sessionManager.errorConsumer(errorCallback));
                break;
            }
            default: {
                Consumer<Object> resultCallback = (Consumer<Object>) arg0;
                Consumer<Object> errorCallback = (Consumer<Object>) arg1;
                EmpShopApiHolder empShopApiHolder = sessionManager.apiService;
                // The cached token must not be null, because String.concat throws a
                // NullPointerException on a null argument.
                String authHeader = sessionManager.getCachedOauthToken();
                Single<ShopResponse<NavigationFavoriteHolder>> favorites = empShopApiHolder.empShopApi.getFavorites("Bearer ".concat(authHeader));
                // The logging hook sees only successful emissions, and the error handler sees only
                // failures, before either switches threads.
                Single<ShopResponse<NavigationFavoriteHolder>> logged = favorites.doOnSuccess(ShopResponseLogConsumer.INSTANCE);
                Single<ShopResponse<NavigationFavoriteHolder>> handled = logged.doOnError(FavsErrorHandler.INSTANCE);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                Single<ShopResponse<NavigationFavoriteHolder>> onMain = handled.observeOn(mainScheduler);
                Scheduler scheduler = Schedulers.io();
                Single<ShopResponse<NavigationFavoriteHolder>> subscribed = onMain.subscribeOn(scheduler);
                Objects.requireNonNull(scheduler, "scheduler is null");
                Single<ShopResponse<NavigationFavoriteHolder>> onDownstream = subscribed.unsubscribeOn(scheduler);
                // Mode 1 writes the favorites to preferences and then calls the callback without a
                // null check, so this path needs a non-null result callback.
                ResponseForwarder forwarder = new ResponseForwarder(resultCallback, 1);
                Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                onDownstream.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle))).subscribe(forwarder, sessionManager.errorConsumer(errorCallback));
                break;
            }
        }
    }
}
