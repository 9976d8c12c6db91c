package prefs2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.BasketCounterBody;

import java.util.Objects;

import mappers.BasketMappers;
import app.rest.EmpShopApiHolder;
import app.rest.FavsErrorHandler;
import app.rest.ResponseErrorLogger;
import app.rest.ShopResponseLogConsumer;

/**
 * Starts one shop API request chosen by type. Results reach resultCallback through a
 * ResponseForwarder whose type matches the branch.
 */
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
     * arg0 and arg1 must both be ij.c_2: the result callback, then the error callback, which is
     * wrapped by sessionManager.errorConsumer.
     */
    public final void run(Object arg0, Object arg1) {
        int type = this.type;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;
        SessionManager sessionManager = this.sessionManager;
        switch (type) {
            case 0: {
                ij.c_2 resultCallback = (ij.c_2) arg0;
                ij.c_2 errorCallback = (ij.c_2) arg1;
                BasketCounterBody basketCounterBody = new BasketCounterBody();
                gj.m_2 request = sessionManager.apiService.empShopApi
                        .getBasketCounter(basketCounterBody)
                        .k(BasketMappers.MAPPER)
                        .i(ResponseErrorLogger.instance)
                        .l(fj.b_2.a());
                sj.d_2 scheduler = zj.a_2.b;
                pj.s_2 scheduled = request.o(scheduler).p(scheduler);
                // A type 0 forwarder only relays the response and tolerates a null result
                // callback.
                ResponseForwarder forwarder = new ResponseForwarder(resultCallback, 0);
                Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                // The subscription is scoped to the owner's Lifecycle, so lifecycleOwner must not
                // be null in either branch.
                bd.a_2.l(new autodispose2.androidx.lifecycle.a_2(lifecycle)).a(scheduled).e(forwarder, sessionManager.errorConsumer(errorCallback));
                break;
            }
            default: {
                ij.c_2 resultCallback = (ij.c_2) arg0;
                ij.c_2 errorCallback = (ij.c_2) arg1;
                EmpShopApiHolder empShopApiHolder = sessionManager.apiService;
                // String.concat throws NullPointerException on a null argument, so a cached token
                // must exist before this branch runs.
                String authHeader = sessionManager.getCachedOauthToken();
                gj.s_2 favorites = empShopApiHolder.empShopApi.getNavigationFavorites("Bearer ".concat(authHeader));
                qj.c_2 logged = new qj.c_2<>(favorites, ShopResponseLogConsumer.instance);
                qj.b_2 handled = new qj.b_2<>(logged, FavsErrorHandler.instance);
                gj.r_2 mainScheduler = fj.b_2.a();
                gj.s_2 onMain = new qj.e_2<>(handled, mainScheduler);
                sj.d_2 scheduler = zj.a_2.b;
                qj.f_2 subscribed = onMain.g(scheduler);
                Objects.requireNonNull(scheduler, "scheduler is null");
                qj.g_2 onDownstream = new qj.g_2<>(subscribed, scheduler);
                // A type 1 forwarder stores successful favorites and then calls resultCallback,
                // which must be non-null.
                ResponseForwarder forwarder = new ResponseForwarder(resultCallback, 1);
                Lifecycle lifecycle = lifecycleOwner.getLifecycle();
                bd.a_2.l(new autodispose2.androidx.lifecycle.a_2(lifecycle)).b(onDownstream).e(forwarder, sessionManager.errorConsumer(errorCallback));
                break;
            }
        }
    }
}
