/*
 * Row for one saved search term with a delete icon. Taps on the text and on the icon both report
 * boundSuggestion, which the adapter sets on each bind, to the SuggestionListener.
 */
package app.search

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.utils.database.SearchItem
import de.syritia.blaetterkatalog.customer.emp.R

class RecentSuggestionHolder(itemView: View?, listener: SuggestionListener?) :
  RecyclerView.ViewHolder(itemView!!) {
  /**
   * Exposed as a plain Java field; it may be null before the first bind.
   */
  @JvmField
  var boundSuggestion: SearchItem? = null

  interface SuggestionListener {
    fun onSuggestionClicked(item: SearchItem?)
    fun onDeleteSuggestion(item: SearchItem?)
  }

  /**
   * Declared above the init block, so it is assigned before init installs the text click listener.
   */
  val textView: TextView? = itemView!!.findViewById<View>(R.id.recent_suggestion_text) as TextView?

  companion object {
    const val DEFAULT_VALUE = 0
  }

  init {
    val deleteButton = itemView!!.findViewById<View>(R.id.delete_recent_icon) as ImageView?
    deleteButton?.setOnClickListener { listener?.onDeleteSuggestion(boundSuggestion) }
    textView?.setOnClickListener { listener?.onSuggestionClicked(boundSuggestion) }
  }


}
