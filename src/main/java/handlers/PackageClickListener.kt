package handlers

import android.view.View
import app.ui.click.OrderItemViewHolder
import listeners.OrderActionListener

/**
 * Click listener of an order row's package card; kind 2 opens the order's package tracking.
 */
class PackageClickListener(val listener: OrderActionListener?, val kind: Int, val holder: OrderItemViewHolder) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            2 -> holder.order?.let { listener?.openTrackingPage(it) }
        }
    }
}
