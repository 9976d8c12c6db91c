package callbacks

import app.ui.click.OrderItemViewHolder
import de.syritia.blaetterkatalog.customer.emp.views.SwipeRevealLayout

/**
 * Open listener of a swipe row; kind 16 keeps an order row's state in its order (1 open, 0 closed).
 */
class SwipeOpenListener(val kind: Int, val owner: Any) : SwipeRevealLayout.OnOpenListener {

    override fun onOpen(isOpen: Boolean) {
        when (kind) {
            16 -> (owner as OrderItemViewHolder).order?.swipeState = if (isOpen) 1 else 0
        }
    }
}
