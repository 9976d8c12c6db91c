/*
 * Row offering a full search for the current query. It shows the translated "Search for" and the
 * URL item's value in bold quotes, rendered from HTML. Taps call onUrlClick with the bound item
 * and itemClick true.
 */
package app.search

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem
import prefs2.Translator

class ShowAllHolder(itemView: View?, listener: ProductListener?) :
  RecyclerView.ViewHolder(itemView!!) {
  var boundUrl: UrlItem? = null
  val resources: Translator
  val showAllText: TextView?

  init {
    resources = Translator.instance
      ?: throw RuntimeException("You must pass a context to create a new instance!!")
    showAllText = itemView!!.findViewById<View>(R.id.remote_search_show_all_text) as TextView?
    itemView.setOnClickListener { listener?.onUrlClick(boundUrl, true) }
  }

  fun bindUrl(url: UrlItem?) {
    val showAllTextView = showAllText
    if (url != null) {
      showAllTextView?.text = HtmlCompat.fromHtml(
        resources.translate("Search for") + " <strong>\"" + url.getValue()
          .toString() + "\"</strong>", 63
      )
    } else {
      // A null item shows empty quotes.
      showAllTextView?.text = HtmlCompat.fromHtml(
        resources.translate("Search for") + " <strong>\"\"</strong>",
        63
      )
    }
    // Set after the text, so a tap reports the item whose value is displayed.
    boundUrl = url
  }

  companion object {
    const val TAG_DEFAULT = 0
  }
}
