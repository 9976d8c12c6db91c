package shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse
import prefs2.AppPreferences

class ShopListAdapter(val shopClickListener: ShopViewHolder.ShopClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null and an empty list both give zero rows. Assigning a new list does not notify the
     * adapter.
     */
    var instances: List<InstanceByResponse>? = null
    /**
     * Read once when the adapter is built, with "de_DE" as the fallback. Later locale changes are
     * not picked up.
     */
    val locale: String = AppPreferences.getUsedLocale("de_DE")

    override fun getItemCount(): Int {
        return instances?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val instance = instances?.get(position)
        // A null instance never matches, because locale itself is non-null.
        val isCurrentInstanceUseLocale = instance?.locale == locale
        (holder as ShopViewHolder).apply {
                this.instance = instance
                // For a null instance, the name and check keep whatever the recycled row last
                // showed.
                if (instance != null) {
                    nameView?.text = instance.shopTitle ?: instance.name
                    if (isCurrentInstanceUseLocale) {
                        // INVISIBLE rather than GONE keeps the row layout the same whether or not
                        // the check shows.
                        checkView?.visibility = View.VISIBLE
                    } else {
                        checkView?.visibility = View.INVISIBLE
                    }
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.listitem_instance, parent,
                false
            )
        return ShopViewHolder(view, shopClickListener)
    }

}
