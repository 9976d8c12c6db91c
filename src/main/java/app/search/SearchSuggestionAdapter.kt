/*
 * Shows search suggestions as a fixed-size list: phrasesCount text rows, then one show-all row,
 * then one row holding a nested product list. Text rows are filled from the phrase terms first and
 * then from the brand suggestions, and rows with no data are blanked. The show-all row links the
 * product term when there is exactly one; otherwise it links an empty UrlItem. Setting suggestions
 * or searchTerm triggers no refresh, so callers must notify the adapter themselves.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.SearchSuggestionItems
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem
import prefs2.CrashReporting

class SearchSuggestionAdapter(private val listener: ProductListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var searchText: String? = null
    private var searchSuggestionItems: SearchSuggestionItems? = null
    /**
     * Number of text rows. The item count and every view type position are derived from it, so a
     * change needs a full data set change notification.
     */
    var phrasesCount = 4
    var currentBrandPosition = 0

    /**
     * Shared placeholder bound to the show-all row whenever it has no single product term to link.
     */
    val emptyItem = UrlItem()

    var suggestions: SearchSuggestionItems?
        get() = searchSuggestionItems
        set(request) {
            this.searchSuggestionItems = request
        }

    var searchTerm: String?
        get() = searchText
        set(text) {
            this.searchText = text
        }

    // phrase rows, followed by the show-all row and the product footer
    override fun getItemCount(): Int {
        // With phrasesCount 4 this gives 6 rows.
        return phrasesCount + 2
    }


    /**
     * With phrasesCount 4, positions 0–3 give 12, position 4 gives 1212 and position 5 gives
     * 121212.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position < phrasesCount -> 12
            position == phrasesCount -> 1212
            position == phrasesCount + 1 -> 121212
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            12 -> {
                val textHolder = holder as SearchTextViewHolder
                var item: UrlItem? = null
                val phrasesTerms = suggestions?.phrasesTerms
                val phrasesTermsSize = phrasesTerms?.size ?: 0
                // Example with phrasesCount 4, 2 phrase terms and 3 brands: the rows show phrase
                // 0, phrase 1, brand 0 and brand 1. With 1 brand, row 3 gets blank text and a null
                // boundItem.
                if (position < phrasesTermsSize) {
                    item = suggestions?.phrasesTerms?.get(position)
                } else {
                    val brands = suggestions?.brandBandEntertainmentSuggestions
                    val brandSize = brands?.size ?: 0
                    currentBrandPosition = position - phrasesTermsSize
                    if (currentBrandPosition < brandSize) {
                        item = suggestions?.brandBandEntertainmentSuggestions?.get(currentBrandPosition)
                        // The brand cursor is taken from the row position, so brands are handed out
                        // by row position rather than in bind order.
                        currentBrandPosition++
                    }
                }
                if (item != null) {
                    textHolder.textView?.text = item.value
                } else {
                    textHolder.textView?.text = ""
                }
                textHolder.boundItem = item
            }
            1212 -> {
                val showAllHolder = holder as ShowAllHolder
                val products = suggestions?.productTerms
                val productSize = products?.size ?: 0
                // Zero product terms and several product terms both fall back to emptyItem.
                if (productSize == 1) {
                    val item = suggestions?.productTerms?.get(0)
                    showAllHolder.bindUrl(item)
                } else showAllHolder.bindUrl(emptyItem)
            }
            121212 -> {
                val productListHolder = holder as ProductListHolder
                val items = suggestions?.products
                val currency = searchTerm
                // When products is null, the nested adapter keeps whatever list it showed before.
                items?.let {
                    val adapter : ProductAdapter = productListHolder.productAdapter
                    adapter.products = it
                    adapter.currency = currency
                    adapter.notifyDataSetChanged()
                }
            }
            else -> if (CrashReporting.enabled) {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Every view type other than 12 and 1212 produces the product footer holder.
        return when (viewType) {
            12 -> SearchTextViewHolder(
                layoutInflater.inflate(
                    R.layout.remote_search_item,
                    parent,
                    false
                ), listener
            )
            1212 -> ShowAllHolder(
                layoutInflater.inflate(
                    R.layout.remote_search_show_all_item,
                    parent, false
                ), listener
            )
            else -> ProductListHolder(
                layoutInflater.inflate(
                    R.layout.remote_search_product_footer,
                    parent,
                    false
                ), listener
            )
        }
    }
}
