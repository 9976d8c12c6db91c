/*
 * Keeps one coupon card's binding and the coupon last bound to it. A card tap goes to the listener
 * with that coupon, and a terms-label tap goes to a ClickDispatcher.
 */
package coupons

import androidx.recyclerview.widget.RecyclerView
import app.handlers.ClickDispatcher
import bindings.ExpandableSectionBinding

class CouponViewHolder(val binding: ExpandableSectionBinding, listener: OnCouponClickListener) :
    RecyclerView.ViewHolder(binding.root) {
    var coupon: Coupon? = null

    init {
        binding
            .textCouponpoolTosLabel
            .setOnClickListener(ClickDispatcher(16, this))
        binding
            .couponCard
            .setOnClickListener {
                // The adapter sets coupon on bind, so a tap before any bind throws.
                listener.onCouponClick(
                    coupon!!
                )
            }
    }

    companion object {
        const val VIEW_TYPE: Int = 0
    }

    interface OnCouponClickListener {
        fun onCouponClick(coupon: Coupon)
    }
}
