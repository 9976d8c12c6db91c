package loading

import coupons.Coupon
import coupons.CouponItem
import coupons.CouponLoader
import deeplink.CouponCallback
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.FlowableOnSubscribe
import io.reactivex.rxjava3.functions.Consumer
import prefs2.CouponTask
import prefs2.CrashReporting
import prefs2.SessionManager
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks the server for the details of each valid stored voucher. CouponCallback emits each answer
 * as a Coupon, and the last pending answer completes the stream.
 */
class CouponLoadTask(val validCoupons: List<CouponItem?>, val loader: CouponLoader) : FlowableOnSubscribe<Coupon> {
    override fun subscribe(emitter: FlowableEmitter<Coupon>) {
        // Every subscription asks again for all vouchers and counts its own answers.
        val pendingCount = AtomicInteger(validCoupons.size)
        for (item in validCoupons) {
            CouponTask(SessionManager.getInstance(), item?.couponCode, 0).run(CouponCallback(pendingCount, emitter, item, 1), Consumer<Throwable> { error ->
                // A voucher the server can't answer for is left out; the others still complete.
                CrashReporting.logThrowable(error)
                if (pendingCount.decrementAndGet() <= 0) {
                    emitter.onComplete()
                }
            })
        }
        if (validCoupons.isEmpty()) {
            emitter.onComplete()
        }
    }
}
