/*
 * Header row for recent searches. It translates its two labels once at creation and forwards taps
 * on the delete text to HeaderListener.onClearClicked. Creation throws if Translator.instance is
 * null.
 */
package app.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.R
import prefs2.Translator

class RecentSearchHeaderHolder(itemView: View?, listener: HeaderListener?) :
  RecyclerView.ViewHolder(
    itemView!!
  ) {
  init {
    val lastSearchedText = itemView!!.findViewById<View>(R.id.last_searched_text) as TextView?
    val deleteRecentsText = itemView.findViewById<View>(R.id.delete_suggestions_text_view) as TextView?
    val resources: Translator = Translator.instance
      ?: throw RuntimeException("You must pass a context to create a new instance!!")
    resources.translateView(lastSearchedText)
    resources.translateView(deleteRecentsText)
    // Nothing happens on tap when the listener is null or the text view is missing.
    deleteRecentsText?.setOnClickListener { listener?.onClearClicked() }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }

  interface HeaderListener {
    fun onClearClicked()
  }
}
