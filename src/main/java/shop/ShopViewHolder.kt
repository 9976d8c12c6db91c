/*
 * Holds one shop row's name and check views and sends a tap on the whole row to ShopClickListener
 * with the bound instance.
 */
package shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.InstanceByResponse

class ShopViewHolder(view: View, shopClickListener: ShopClickListener) :
    RecyclerView.ViewHolder(view) {
    /**
     * Set by ShopListAdapter on each bind; taps are ignored while it is null.
     */
    var instance: InstanceByResponse? = null
    /**
     * The nullable casts let a layout that lacks these ids yield null rather than throw.
     */
    val nameView: TextView? = view.findViewById(R.id.text_name) as TextView?
    val checkView: ImageView? = view.findViewById(R.id.image_check) as ImageView?

    init {
        view.setOnClickListener {
            instance?.let {
                shopClickListener.onShopClick(it)
            }
        }
    }

    interface ShopClickListener {
        fun onShopClick(instance: InstanceByResponse)
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
