package app.account.ui

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.ResultCallback
import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment

/**
 * Refreshes the fragment after a failed load and stops its refresh indicator.
 */
class CouponPoolErrorHandler<T : Throwable>(private val fragment: CouponPoolFragment) : ResultCallback<T> {

    /**
     * The refresh always runs. The spinner is stopped only when isSafeToShow() is true and the
     * binding exists.
     */
    override fun onError(e: T) {
        fragment.refreshActivity()

        if (fragment.isSafeToShow()) {
            (fragment.binding?.swipeRefresh as SwipeRefreshLayout?)?.isRefreshing = false
        }
    }

}
