/*
 * Shows a header at position 0 followed by one row per entry in items, so data positions are
 * shifted by one. Filtering reads filteredItems as its source and writes the matches into items,
 * which publishResults clears and refills in place. If filteredItems is null, every filter pass
 * yields an empty list. If items is null, only the header shows and publishing changes nothing.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.utils.database.SearchItem
import de.syritia.blaetterkatalog.customer.emp.R

class SearchAdapter(
  private val headerListener:RecentSearchHeaderHolder.HeaderListener?,
  private val suggestionListener: RecentSuggestionHolder.SuggestionListener?):RecyclerView.Adapter<RecyclerView.ViewHolder>(),Filterable {
  /**
   * The displayed list; the filter overwrites its contents.
   */
  var items: MutableList<SearchItem>? = null
  /**
   * The source list searched by the filter.
   */
  var filteredItems: ArrayList<SearchItem>? = null

  // view types: 12 is the header at position 0, 1212 a suggestion
  override fun getItemViewType(position: Int): Int {
    return if (position==0) 12 else 1212
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return if (viewType == 12){
      val header = LayoutInflater.from(parent.context).inflate(R.layout.recent_search_header, parent, false)
      RecentSearchHeaderHolder(header, headerListener)
    }else{
      val item = LayoutInflater.from(parent.context).inflate(R.layout.recent_search_item, parent, false)
      RecentSuggestionHolder(item, suggestionListener)
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The header holder needs no binding.
    if(getItemViewType(position)==1212){
      val h = holder as RecentSuggestionHolder
      // Position 1 maps to items[0].
      val suggestion = if (items != null) items!![position - 1] else null
      val suggestionTextView = h.textView
      if (suggestion != null) {
        suggestionTextView?.setText(suggestion.term)
      } else {
        // With no items, the row keeps its previous bound term's text, and then its binding is
        // cleared to null.
        suggestionTextView?.setText(if (h.boundSuggestion != null) h.boundSuggestion!!.term else null)
      }
      h.boundSuggestion = suggestion
    }
  }

  override fun getItemCount(): Int {
    // One extra row for the header; for example, 3 items give 4 rows.
    return if (items != null) items!!.size + 1 else 1
  }

  override fun getFilter(): Filter {
    // Each call returns a fresh filter instance.
    return SuggestionFilter()
  }

  inner class SuggestionFilter : Filter() {
    override fun performFiltering(charSequence: CharSequence): FilterResults {
      // Filter runs this method on a worker thread and publishResults on the main thread.
      val filtered: MutableList<SearchItem?> = java.util.ArrayList<SearchItem?>()
      // An empty query returns a copy of filteredItems; a non-empty one keeps entries of
      // filteredItems whose text starts with it, ignoring case.
      if (charSequence.length == 0) {
        if (filteredItems != null) filtered.addAll(filteredItems!!)
      } else if (filteredItems != null) {
        for (s in filteredItems!!) {
          if (s.term.startsWith(charSequence.toString(), true)) {
            filtered.add(s)
          }
        }
      }

      val filterResults = FilterResults()
      filterResults.values = filtered
      return filterResults
    }

    override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
      if (items != null) {
        items!!.clear()
      }
      if (items != null) {
        // The unchecked cast holds because performFiltering always stores a list.
        items!!.addAll(filterResults.values as List<SearchItem>)
      }
      // Rebinds every row, including the header.
      notifyDataSetChanged()
    }
  }

}
