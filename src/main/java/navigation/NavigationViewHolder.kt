/*
 * Holds the views of one navigation list row and wires its two inputs. A tap on the content area
 * sends the bound Navigation to the click listener. The favorite toggle gets a
 * FavoriteCheckedChangeListener built around this holder.
 */
package navigation

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation

class NavigationViewHolder(
    view: View,
    val clickListener: NavigationAdapter.NavigationClickListener,
    val favoriteListener: (Navigation, Boolean) -> Unit
) :
    RecyclerView.ViewHolder(view) {
    val thumbnailView: ImageView = view.findViewById(R.id.imageView_thumbnail) as ImageView
    val nameView: TextView = view.findViewById(R.id.textView_name) as TextView
    /**
     * Set by NavigationAdapter on each bind; while it is null, taps on the row do nothing.
     */
    var navigation: Navigation? = null
    val favoriteToggle: ToggleButton

    init {
        val contentLayout: LinearLayout = view.findViewById(R.id.navigationContent) as LinearLayout
        favoriteToggle = view.findViewById(R.id.favoriteBtn) as ToggleButton

        contentLayout.setOnClickListener {
            navigation?.let { clickListener.onNavigationClick(it) }
        }
        favoriteToggle.setOnCheckedChangeListener(FavoriteCheckedChangeListener(this))
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
