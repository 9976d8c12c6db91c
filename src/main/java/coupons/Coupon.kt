/*
 * Holds one coupon's expiry instant, its code and three display texts copied from a detail
 * response, and orders coupons by expiry so that earlier expiries sort first.
 */
package coupons

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.CouponDetailResponse
import org.joda.time.DateTime

class Coupon(
    response: CouponDetailResponse?,
    validUntil: DateTime?, code: String?
):
    Comparable<Coupon> {
    val validUntil: DateTime?
    val calloutMsg: String?
    val asterikText: String?
    val couponDetails: String?

    val code: String?

    init {
        this.validUntil = validUntil
        this.code = code

        // A null response leaves all three texts null.
        this.calloutMsg = response?.callOutText
        this.asterikText = response?.asterikText
        this.couponDetails = response?.couponDetails
    }

    override fun compareTo(other: Coupon): Int {
        // Both coupons need a non-null validUntil or this throws; comparing epoch millis makes
        // equal instants in different time zones compare as 0.
        val validUntil = this.validUntil!!
        val otherValidUntil = other.validUntil
        return when {
            validUntil === otherValidUntil -> 0
            validUntil.millis == otherValidUntil!!.millis -> 0
            (validUntil.millis < otherValidUntil.millis) -> -1
            else -> 1
        }
    }
}
