package app.account.ui

import io.reactivex.rxjava3.functions.Consumer
import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment

/**
 * Refreshes the fragment after a failed load and stops its refresh indicator.
 */
class CouponPoolErrorHandler(private val fragment: CouponPoolFragment) : Consumer<Throwable> {

    /**
     * The refresh always runs. The spinner is stopped only when isSafeToShow is true and the
     * binding exists.
     */
    override fun accept(e: Throwable) {
        fragment.refreshActivity()

        if (fragment.isSafeToShow) {
            fragment.binding?.swipeToRefresh?.isRefreshing = false
        }
    }

}
