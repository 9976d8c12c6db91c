package listeners

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order

/** The host of the order list: what a tap on an order's return, details or parcel tracking opens. */
interface OrderActionListener {
    fun startReturnFlow(order: Order)
    fun showOrderDetails(order: Order)
    fun openTrackingPage(order: Order)
}
