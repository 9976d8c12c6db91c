/*
 * Holds one suggestion text row. The adapter writes the row's text and the UrlItem it came from
 * into boundItem, which stays null for rows with no data. A click on the row is handed to
 * MultiClickListener together with this holder.
 */
package app.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.MultiClickListener
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem

internal class SearchTextViewHolder(itemView: View, listener: ProductListener) :
    RecyclerView.ViewHolder(itemView) {

    companion object {
        const val defaultViewType = 0
    }

    @JvmField
    var boundItem: UrlItem? = null
    /**
     * Null when the inflated layout has no view with this ID, so callers use safe calls.
     */
    val textView: TextView? = itemView.findViewById<View>(R.id.remote_search_text) as TextView?

    init {
        itemView.setOnClickListener(MultiClickListener(listener, 2, this@SearchTextViewHolder))
    }
}
