package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment
import ij.c_2

class SubscriptionStarter(val fragment: CouponPoolFragment) : c_2<Any?> {
    override fun a(subscription: Any?) {
        (subscription as pl.c_2).n(Long.MAX_VALUE)
        fragment.setActivityProgress(true)
    }
}
