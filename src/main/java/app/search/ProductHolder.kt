/*
 * Holds one product row's views and formats amounts with the adapter's shared DecimalFormat and
 * locale via CacheSets.formatAmount. Creating a holder throws if Translator.instance is null.
 */
package app.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.ProductItem
import prefs2.CacheSets
import prefs2.Translator
import java.text.DecimalFormat

class ProductHolder(itemView: View?, val listener: ProductListener?,
  private val priceFormat: DecimalFormat,
  private val locale: String
) :
  RecyclerView.ViewHolder(itemView!!) {

  var boundProduct: ProductItem? = null
  val resources: Translator
  val image: ImageView
  val price: TextView
  val reducedPrice: TextView
  val originalPaintFlags: Int

  init {
    resources = Translator.instance
      ?: throw RuntimeException("You must pass a context to create a new instance!!")
    image = itemView!!.findViewById(R.id.product_image)
    price = itemView.findViewById(R.id.product_price)
    reducedPrice = itemView.findViewById(R.id.product_price_reduced)
    // Captured before any strike-through is applied, so the adapter can reset recycled rows.
    originalPaintFlags = price.getPaintFlags()
    // Reports boundProduct as it is when tapped, which may be null.
    itemView.setOnClickListener { listener?.onProductClick(boundProduct) }
  }

  /**
   * When sale is non-null, only the sale amount is formatted and price is ignored. isRange
   * prefixes the translated "From" and a space.
   */
  fun formatPrice(price: Double, isRange: Boolean, currencyName: String, sale: Double?): String {
    val from = if (isRange) resources.translate("From") + " " else ""
    return if (sale == null) {
      from + CacheSets.formatAmount(priceFormat, locale, currencyName, price)
    } else {
      from + CacheSets.formatAmount(priceFormat, locale, currencyName, sale)
    }
  }

  companion object {
    const val TAG_DEFAULT = 0
  }

}
