/*
 * Runs one of two shop requests chosen by the type: coupon details for a code, or the instance
 * that belongs to a URL held in the same string field. Both use a bearer token from the session
 * manager, run on io and deliver on the main thread. Both add their subscription to the session
 * manager's disposables rather than binding it to a lifecycle. Errors go through the session
 * manager's error consumer.
 */
package prefs2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.rest.AuthResponseMapper;
import io.reactivex.rxjava3.disposables.Disposable;
import app.rest.FailureLogger;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.CouponDetailBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.InstanceByUrlBody;
import app.rest.CallErrorLogger;
import app.rest.EmpShopApiHolder;
import app.rest.ShopResponseSinkConsumer;

import java.util.Locale;

public final class CouponTask {
    // 0 loads coupon details, anything else the instance for a url
    public final int type;
    public final SessionManager owner;
    public final String couponCode;

    public CouponTask(SessionManager owner, String couponCode, int type) {
        this.type = type;
        this.owner = owner;
        this.couponCode = couponCode;
    }

    public final void run(Object arg0, Object arg1) {
        int type = this.type;
        String couponCode = this.couponCode;
        SessionManager owner = this.owner;
        switch (type) {
            case 0: {
                Consumer<Object> callback = (Consumer<Object>) arg0;
                Consumer<Object> errorCallback = (Consumer<Object>) arg1;
                // The coupon body carries the device's default locale in Locale.toString form, for
                // example "de_DE", together with the code.
                CouponDetailBody coupon = new CouponDetailBody(Locale.getDefault().toString(), couponCode);
                EmpShopApiHolder empShopApiHolder = owner.apiService;
                String authHeader = owner.getCachedOauthToken();
                // The token must not be null, because String.concat rejects null. The header value
                // begins with a space before "Bearer".
                Observable<Object> mapped = empShopApiHolder.empShopApi.getCouponCodeValues(" Bearer ".concat(authHeader), coupon)
                        .flatMap(new AuthResponseMapper())
                        .doOnError(CallErrorLogger.INSTANCE);
                // The sink consumer sees each mapped response on the io thread before the switch
                // to the main thread.
                Observable<Object> onMain = mapped.doOnNext(ShopResponseSinkConsumer.INSTANCE).observeOn(AndroidSchedulers.mainThread());
                Scheduler scheduler = Schedulers.io();
                Disposable disposable = onMain.subscribeOn(scheduler).unsubscribeOn(scheduler).subscribe(callback, owner.errorConsumer(errorCallback));
                // Because this subscription has no lifecycle binding, it stays active until the
                // request finishes or the session manager's disposables are cleared.
                owner.disposables.add(disposable);
                break;
            }
            default: {
                Consumer<Object> resultCallback = (Consumer<Object>) arg0;
                Consumer<Object> errorCallback = (Consumer<Object>) arg1;
                // The result passes through a ResponseHandler2 in mode 1 with the session manager
                // before it reaches the caller's callback.
                ResponseHandler2 consumer = new ResponseHandler2(owner, resultCallback, 1);
                EmpShopApiHolder empShopApiHolder = owner.apiService;
                String authHeader = owner.getCachedOauthToken();
                // On this path couponCode holds the URL to resolve, not a coupon.
                InstanceByUrlBody body = new InstanceByUrlBody(couponCode);
                Observable<Object> request = empShopApiHolder.empShopApi.getInstanceByUrl(" Bearer ".concat(authHeader), body)
                        .flatMap(new AuthResponseMapper())
                        .doOnError(FailureLogger.INSTANCE);
                Scheduler scheduler = Schedulers.io();
                Disposable disposable = request.subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer::accept, owner.errorConsumer(errorCallback));
                owner.disposables.add(disposable);
                break;
            }
        }
    }
}
