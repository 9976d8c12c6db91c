/*
 * Keeps each received Coupon in the fragment's couponMap under its code, but only if asterikText,
 * calloutMsg and couponDetails are all non-blank.
 */
package app.account.ui

import coupons.Coupon
import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment
import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

class ItemCollector(val fragment: CouponPoolFragment) : Consumer<Any> {
    override fun accept(t: Any) {
        t as Coupon
        if (!t.asterikText.isNullOrBlank() && !t.calloutMsg.isNullOrBlank() && !t.couponDetails.isNullOrBlank()) {
            fragment.couponMap[t.code] = t
        }
        CrashReporting.enabled
    }
}
