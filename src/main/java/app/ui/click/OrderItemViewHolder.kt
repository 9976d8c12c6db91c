/*
 * Holds one swipeable order row. The front card, the return card and the package card each get a
 * listener built with this holder, so a click can reach the order that the adapter stores in it.
 * Static labels are translated once at construction. Per-order text is filled in later by
 * OrderListAdapter.onBindViewHolder.
 */
package app.ui.click

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.SwipeOpenListener
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order
import de.syritia.blaetterkatalog.customer.emp.views.SwipeRevealLayout
import handlers.PackageClickListener
import listeners.OrderActionListener
import prefs2.Translator

class OrderItemViewHolder(val swipeLayout: SwipeRevealLayout, clickHandler: OrderActionListener?) :
    RecyclerView.ViewHolder(swipeLayout) {

  val container: View = swipeLayout.findViewById(R.id.order_item_card)
  val returnCard: View
  val returnActionText: TextView
  /**
   * Replaced by the adapter on every bind, so it always belongs to the row currently shown. It is
   * null only before the first bind.
   */
  @JvmField var order: Order? = null
  val translator: Translator

  init {
    translator = Translator.instance
      ?: throw RuntimeException("You must pass a context to create a new instance!!")

    container.setOnClickListener(MultiClickListener(clickHandler, 0, this))

    returnCard = swipeLayout.findViewById(R.id.retoureCard)
    returnActionText = returnCard.findViewById(R.id.retoureActionText)
    // The return card's returnActionText is left alone here because the adapter rewrites it on
    // each bind, depending on whether the order already has returns.
    translator.translateView(returnCard.findViewById<TextView>(R.id.packageActionText))
    returnCard.setOnClickListener(ActionClickListener(clickHandler, 0, this))

    val packageCard = swipeLayout.findViewById<View>(R.id.packageCard)
    translator.translateView(packageCard.findViewById<View>(R.id.packageActionText) as TextView?)
    packageCard.setOnClickListener(PackageClickListener(clickHandler, 2, this))

    swipeLayout.setOnOpenListener(SwipeOpenListener(16, this))
  }
}
