/*
 * Kind 0 ignores its result and passes a stored Uri and BaseActivity to
 * DeepLinkRouter.requestConfig. Any other kind turns a shop response into a Coupon and emits it on
 * a shared FlowableEmitter. Several callbacks then share one AtomicInteger of outstanding coupons,
 * and each decrements it once per result.
 */
package deeplink;

import android.net.Uri;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.CouponDetailResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;

import coupons.Coupon;
import coupons.CouponItem;
import coupons.CouponLoader;

import callback.ResultCallback;
import io.reactivex.rxjava3.core.FlowableEmitter;

import app.screens.BaseActivity;



public final class CouponCallback implements ResultCallback {
    public final int kind;
    public final Object value;
    public final Object value2;
    public final Object value3;

    /**
     * Arguments are stored out of order: the first goes to value3, the second to value2 and the
     * third to value. For kind 0, value2 must be a Uri and value a BaseActivity. Otherwise value3
     * is the counter, value2 the emitter and value the CouponItem.
     */
    public CouponCallback(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.value3 = obj;
        this.value2 = obj2;
        this.value = obj3;
    }

    @Override
    public final void onResult(Object o) {
        switch (this.kind) {
            case 0:
                {
                    Uri uri = (Uri) this.value2;
                    BaseActivity activity = (BaseActivity) this.value;
                    DeepLinkRouter.requestConfig(uri, activity);
                    return;
                }
            default:
                {
                    AtomicInteger count = (AtomicInteger) this.value3;
                    FlowableEmitter<Coupon> emitter = (FlowableEmitter<Coupon>) this.value2;
                    CouponItem item = (CouponItem) this.value;
                    ShopResponse response = (ShopResponse) o;
                    CouponDetailResponse data = (CouponDetailResponse) response.getData();
                    // The counter drops before emitting, so with a count of 2 the second result
                    // emits and then reads 0. The expiry date and code come from the requested
                    // item, not from the response.
                    count.decrementAndGet();
                    DateTime expiryDate = item.expiryDate;
                    String couponCode = item.couponCode;
                    emitter.onNext(new Coupon(data, expiryDate, couponCode));
                    AtomicInteger remaining = count;
                    // the last pending coupon completes the stream
                    if (remaining.get() <= 0) {
                        emitter.onComplete();
                    }
                    return;
                }
        }
    }
}
