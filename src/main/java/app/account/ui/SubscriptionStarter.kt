/*
 * On subscription, requests Long.MAX_VALUE items, meaning no demand limit, and then turns on the
 * fragment's progress indicator.
 */
package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment
import io.reactivex.rxjava3.functions.Consumer
import org.reactivestreams.Subscription

class SubscriptionStarter(val fragment: CouponPoolFragment) : Consumer<Any> {
    override fun accept(subscription: Any) {
        (subscription as Subscription).request(Long.MAX_VALUE)
        fragment.setActivityProgress(true)
    }
}
