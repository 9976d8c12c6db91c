package coupons

import org.joda.time.DateTime

/**
 * A stored voucher: its code and its expiry, as the coupon cache file keeps them.
 */
class CouponItem(@JvmField val couponCode: String?, @JvmField val expiryDate: DateTime?)
