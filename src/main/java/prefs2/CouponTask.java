package prefs2;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.CouponDetailBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.InstanceByUrlBody;
import mappers.CouponMappers;
import app.rest.CallErrorLogger;
import app.rest.EmpShopApiHolder;
import rest.InstanceByUrlErrorLogger;
import app.rest.ShopResponseSinkConsumer;

import java.util.Locale;

/**
 * Starts one authenticated request chosen by type. Neither branch is lifecycle-scoped; both
 * subscriptions are held in owner.disposables.
 */
public final class CouponTask {
    // 0 loads coupon details, anything else the instance for a url
    public final int type;
    public final SessionManager owner;
    /**
     * For type 0 this is the coupon code. For any other type it is sent as the URL in
     * InstanceByUrlBody.
     */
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
                ij.c_2 callback = (ij.c_2) arg0;
                ij.c_2 errorCallback = (ij.c_2) arg1;
                // Uses the default locale's string form, for example "de_DE" for Locale.GERMANY.
                CouponDetailBody coupon = new CouponDetailBody(Locale.getDefault().toString(), couponCode);
                EmpShopApiHolder empShopApiHolder = owner.apiService;
                // Both branches concatenate this token, which throws NullPointerException if it is
                // null.
                String authHeader = owner.getCachedOauthToken();
                pj.d_2 mapped = empShopApiHolder.empShopApi.getCouponDetail(" Bearer ".concat(authHeader), coupon)
                        .k(CouponMappers.MAPPER)
                        .i(CallErrorLogger.instance);
                kj.a_2.b_2 emptyAction = kj.a_2.c;
                gj.m_2 onMain = new pj.d_2<>(mapped, ShopResponseSinkConsumer.instance, emptyAction).l(fj.b_2.a());
                sj.d_2 scheduler = zj.a_2.b;
                // No screen lifecycle ends this subscription. Only owner.disposables holds it.
                lj.f_2 disposable = onMain.o(scheduler).p(scheduler).m(callback, owner.errorConsumer(errorCallback));
                owner.disposables.a(disposable);
                break;
            }
            default: {
                ij.c_2 resultCallback = (ij.c_2) arg0;
                ij.c_2 errorCallback = (ij.c_2) arg1;
                // resultCallback receives results only through this consumer.
                ResponseHandler2 consumer = new ResponseHandler2(owner, resultCallback, 1);
                EmpShopApiHolder empShopApiHolder = owner.apiService;
                String authHeader = owner.getCachedOauthToken();
                InstanceByUrlBody body = new InstanceByUrlBody(couponCode);
                gj.m_2 request = empShopApiHolder.empShopApi.getInstanceByUrl(" Bearer ".concat(authHeader), body)
                        .k(com.google.gson.internal.d_2.c)
                        .i(InstanceByUrlErrorLogger.instance);
                sj.d_2 scheduler = zj.a_2.b;
                lj.f_2 disposable = request.o(scheduler).p(scheduler).l(fj.b_2.a()).m(consumer, owner.errorConsumer(errorCallback));
                owner.disposables.a(disposable);
                break;
            }
        }
    }
}
