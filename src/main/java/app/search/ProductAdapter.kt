/*
 * Binds product items to holders inflated from one layout. Each image is loaded with Glide, and
 * each row shows the standard price plus an optional sale price. One DecimalFormat and one locale
 * string are built once in init and passed to every holder. Callers assign products and currency
 * directly, and the list is read again on each bind.
 */
package app.search

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.ProductItem
import prefs2.AppPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class ProductAdapter(private val listener: ProductListener?):RecyclerView.Adapter<RecyclerView.ViewHolder>(){
  private val priceFormat: DecimalFormat
  private val locale: String

  override fun getItemCount(): Int {
    // A null list counts as empty, so RecyclerView requests no holders.
    return if (products != null) products!!.size else 0
  }
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val h = holder as ProductHolder
    val product = if (products != null) products!![position] else null
    // A null currency falls back to the euro sign.
    val userLocaleCurrencyCode = currency ?: "\u20ac"
    val imageUrl = if (product != null) product.imageUrl else null
    if (imageUrl != null) {
      val imageView = h.image
      Glide.with(imageView)
        .load(imageUrl)
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(R.drawable.ic_wallpaper_24)
        .into(imageView)
    } else {
      // Clearing the Glide request and the drawable stops a recycled holder from keeping, or later
      // receiving, the previous product's image.
      Glide.with(h.image).clear(h.image)
      h.image.setImageDrawable(null)
    }
    val priceObj = if (product != null) product.prices else null
    val originalPriceFlags = h.originalPaintFlags
    val productPrice = h.price
    val productReducedPrice = h.reducedPrice
    if (priceObj != null) {
      // When prices exist, standard must also be non-null, or this throws.
      val standardPrice = priceObj.standard!!
      productPrice.setText(
        h.formatPrice(
          standardPrice,
          priceObj.isRange,
          userLocaleCurrencyCode,
          null
        )
      )
      // Only a sale above 0.004 counts as a discount. For example, sale 19.99 shows the reduced
      // text and strikes the standard price, while 0.0 or 0.001 hides the reduced text.
      if (priceObj.sale != null && priceObj.sale!! > 0.004) {
        productReducedPrice.setVisibility(View.VISIBLE)
        productReducedPrice.setText(
          h.formatPrice(
            priceObj.standard!!,
            priceObj.isRange,
            userLocaleCurrencyCode,
            priceObj.sale
          )
        )
        // The strike-through flag is ORed onto the current flags, keeping any others.
        productPrice.setPaintFlags(productPrice.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
      } else {
        productReducedPrice.setVisibility(View.GONE)
        // The flags captured when the holder was created are restored, so a recycled row drops an
        // earlier strike-through.
        productPrice.setPaintFlags(originalPriceFlags)
      }
    } else {
      productReducedPrice.setVisibility(View.GONE)
      productPrice.setPaintFlags(originalPriceFlags)
    }
    // Set last because the holder's click listener reports whatever is bound at tap time.
    h.boundProduct = product
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.remote_product_footer_item,parent,false)
    return ProductHolder(view,listener,priceFormat,locale)
  }

  var products: MutableList<ProductItem>? = null
  var currency: String? = null
  init {
    // The stored locale, defaulting to "de_DE", becomes a language tag such as "de-DE".
    val javaLocale: Locale = Locale.forLanguageTag(
      AppPreferences.getUsedLocale("de_DE").replace("_", "-")
    )
    val dfs = DecimalFormatSymbols(javaLocale)
    // The pattern allows at most two fraction digits and no grouping, and the separator comes from
    // the locale. For example, 12.5 prints as "12,5" for de-DE.
    priceFormat = DecimalFormat("#######.##", dfs)
    // Read again with an empty default, in raw underscore form, for CacheSets.formatAmount.
    locale = AppPreferences.getUsedLocale("")
  }

}
