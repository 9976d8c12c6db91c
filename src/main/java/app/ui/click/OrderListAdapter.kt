/*
 * Shows orders in a RecyclerView and adds a footer row once the list holds 20 or more orders.
 * onCreateViewHolder inflates and checks a layout for view type 21 (order) or any other type
 * (footer). onBindViewHolder fills an order row with a translated status, a localized price, an
 * item count, a date, return options and the swipe state. Nothing here notifies the adapter when
 * orders changes, so callers that change the list must do that themselves.
 */
package app.ui.click

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.ClickHandler
import com.google.android.material.card.MaterialCardView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order
import de.syritia.blaetterkatalog.customer.emp.views.SwipeRevealLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import listeners.OrderActionListener
import org.joda.time.format.DateTimeFormat
import prefs2.AppPreferences
import prefs2.CrashReporting
import prefs2.Translator
import java.text.NumberFormat
import java.util.Locale

class OrderListAdapter(private val clickHandler: OrderActionListener?,
    footerClickListener: ClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  private val footerClickListener: View.OnClickListener = footerClickListener
  /**
   * Public and mutable. The row count, view types, ids and bound data are all read from it at call
   * time.
   */
  var orders = mutableListOf<Order>()
  private val translator: Translator

  init {
    translator = Translator.instance
      ?: throw RuntimeException("You must pass a context to create a new instance!!")

    // Stable ids come from getItemId, which uses each order's hashCode. Equal orders therefore
    // share an id.
    setHasStableIds(true)
  }

  /**
   * For example, 20 orders give 21 rows with the footer last, while 19 orders give 19 rows and no
   * footer.
   */
  override fun getItemCount(): Int =
      if (orders.size >= 20) orders.size + 1
      // +1 for the footer
      else orders.size

  /**
   * The footer position and an empty list both get -1, the same value as RecyclerView.NO_ID.
   */
  override fun getItemId(position: Int) =
      if (orders.isNotEmpty() && position < orders.size) orders[position].hashCode().toLong() else -1L

  // 21 marks an order item, 2121212121 the footer
  override fun getItemViewType(position: Int) =
      if (position < orders.size) 21 else 2121212121

  override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
    val itemType = getItemViewType(position)
    when (itemType) {
      21 -> {
        val holder = viewHolder as OrderItemViewHolder
        val order = orders[position]

        holder.order = order

        // Only shipped orders can be swiped open. Every other status locks dragging.
        holder.swipeLayout.dragLocked = order.orderStatusCode != Order.ORDER_STATE_SHIPPED

        // runBlocking holds the calling thread until the preference read on the IO dispatcher
        // returns. If the preference is unset, the default true shows the return card.
        val hasReturnPortal =
            runBlocking(Dispatchers.IO) {
              AppPreferences.readReturnPortalBlocking(AppPreferences.HAS_RETOURE_PORTAL, true)
            }
        val returnCard = holder.returnCard
        if (hasReturnPortal) {
          returnCard.visibility = View.VISIBLE
          if (order.hasExistingReturns()) {
            holder.returnActionText.text = holder.translator.translate("Open return procedure")
          } else {
            holder.returnActionText.text = holder.translator.translate("Start return procedure")
          }
        } else {
          returnCard.visibility = View.GONE
        }

        val container = holder.container
        // Expects language and country joined by an underscore. For example, "de_DE" gives
        // Locale("de", "DE"). A value without an underscore makes locale[1] throw.
        val locale = AppPreferences.getUsedLocale("de_DE").split("_".toRegex()).toTypedArray()
        val resolvedLocale = Locale(locale[0], locale[1])
        // Formats according to the resolved locale, so de_DE puts the currency symbol after the
        // amount and uses a decimal comma.
        val nf = NumberFormat.getCurrencyInstance(resolvedLocale)

        val statusHeadline = container.findViewById<TextView>(R.id.text_title)
        statusHeadline.text = translator.translate("Order status")

        val statusText = container.findViewById<TextView>(R.id.text_status)
        val priceText = container.findViewById<TextView>(R.id.text_price)
        val countText = container.findViewById<TextView>(R.id.text_number_articles)
        val referenceNumber = container.findViewById<TextView>(R.id.text_reference)
        val dateText = container.findViewById<TextView>(R.id.text_date)

        // Gives, for example, "<translated Reference number>: 12345". A null reference number
        // leaves the field empty.
        val refText =
            order.referenceNumber?.let { String.format(resolvedLocale, "%s: %s", translator.translate("Reference number"), it) }

        referenceNumber.text = refText ?: ""

        val accounting = order.orderSum
        val itemCount = order.articleCount

        val price = nf.format(accounting)
        priceText.text = price

        // The singular label is used only for exactly 1. Zero, for example, gives " / 0
        // <translated Items>".
        if (itemCount == 1) {
          val count = String.format(resolvedLocale,
              " / %d %s",
              itemCount,
              translator.translate("Item"))
          countText.text = count
        } else {
          val count = String.format(resolvedLocale,
              " / %d %s",
              itemCount,
              translator.translate("Items"))

          countText.text = count
        }

        val status = order.orderStatusCode

        // Status 3, for example, looks up the key "ORDER_STATUS_LABEL_3".
        statusText.text = translator.translate("ORDER_STATUS_LABEL_$status")

        val myDataArrow = container.findViewById<AppCompatImageView>(R.id.image_arrow_mydata)

        val id = order.orderId
        // INVISIBLE rather than GONE keeps the arrow's space in the layout when the order has no
        // id.
        if (id.isNullOrEmpty()) {
          myDataArrow.visibility = View.INVISIBLE
        } else {
          myDataArrow.visibility = View.VISIBLE
        }

        // The first bind stores the view's default text colors in a tag. A recycled view that once
        // showed status 0 in green can then get its default color back for any other status.
        if (statusText.getTag(R.id.text_status) == null) {
          statusText.setTag(R.id.text_status, statusText.textColors)
        }
        if (status == 0) {
          statusText.setTextColor(container.context.resources.getColor(R.color.green, null))
        } else {
          statusText.setTextColor(statusText.getTag(R.id.text_status) as ColorStateList)
        }

        // Prints a zero-padded day and month and a four-digit year, separated by dots.
        val formatter = DateTimeFormat.forPattern("dd.MM.yyyy").withLocale(resolvedLocale)
        val date = order.orderDate.date?.let { formatter.print(it) }

        // A missing date clears the text, so a recycled row never keeps an earlier order's date.
        if (date != null) {
          dateText.text = date
        } else {
          dateText.text = ""
        }

        // An unlocked row is animated to the order's stored swipe state: 0 closes it and 1 opens
        // it, while other values leave it as it is. A locked row is closed without animation.
        if (!holder.swipeLayout.dragLocked) {
          if (order.swipeState == 0) {
            holder.swipeLayout.close(true)
          } else if (order.swipeState == 1) {
            holder.swipeLayout.open(true)
          }
        } else {
          holder.swipeLayout.close(false)
        }
      }
      else -> {
        val holder = viewHolder as OrderFooterViewHolder

        // Repeats the getItemCount rule, so the footer is visible only when it was counted as a
        // row.
        if (orders.size >= 20) {
          holder.itemView.visibility = View.VISIBLE
        } else {
          holder.itemView.visibility = View.GONE
        }

        if (CrashReporting.enabled) {
        }
      }
    }
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      21 -> {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.order_item_pager, viewGroup, false)
        // Every view the item holder binds to must be present in the inflated layout
        var missingId = R.id.order_item_options
        // missingId is moved forward before each lookup. If a lookup fails, the exception names
        // the first id that was not found, in the order checked.
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.order_item_options) != null) {
          missingId = R.id.packageActionText
          if (ViewBindings.findChildViewById<TextView>(view, R.id.packageActionText) != null) {
            missingId = R.id.packageCard
            if (ViewBindings.findChildViewById<CardView>(view, R.id.packageCard) != null) {
              missingId = R.id.retoureActionText
              if (ViewBindings.findChildViewById<TextView>(view, R.id.retoureActionText) != null) {
                missingId = R.id.retoureCard
                if (ViewBindings.findChildViewById<CardView>(view, R.id.retoureCard) != null) {
                  // The inflated root must be a SwipeRevealLayout, or this cast throws.
                  return OrderItemViewHolder(view as SwipeRevealLayout, clickHandler)
                }
              }
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
      else -> {
        val v =
            LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.order_list_footer, viewGroup, false)

        // The footer layout must contain the all-orders button. The footer holder itself would
        // otherwise skip the button without failing.
        ViewBindings.findChildViewById<AppCompatButton>(v, R.id.allOrdersButton)
            ?: throw NullPointerException(
                "Missing required view with ID: " + v.resources.getResourceName(R.id.allOrdersButton))

        // The footer layout's root must be a MaterialCardView.
        OrderFooterViewHolder(footerClickListener, v as MaterialCardView)
      }
    }
  }
}
