/*
 * Shows a nullable list of items in a RecyclerView, one text row per item, and passes taps on to
 * the listener. onCreateViewHolder inflates the row layout, which must have a TextView as its
 * root, and wraps it in a binding. onBindViewHolder then stores the row's item on the holder and
 * sets the text to the item's name. The click handler reads the holder's item only when tapped, so
 * it reports whatever item was last bound, or null if none was.
 */
package app.emp.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmpListItemBinding
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.MyEmpListItem

class EmpListAdapter(items: ArrayList<MyEmpListItem>?, val listener: EmpItemClickListener, private val selectable: Boolean): RecyclerView.Adapter<EmpListAdapter.EmpItemViewHolder>() {

    val items: List<MyEmpListItem>? = items

    /**
     * A null list counts as empty, so no rows are created or bound.
     */
    override fun getItemCount(): Int = if (items == null) 0 else items.size

    override fun onBindViewHolder(holder: EmpItemViewHolder, position: Int) {
        val item: MyEmpListItem? = items?.get(position)

        if (item != null) {
            holder.item = item
            holder.textView.text = item.name
        }
    }

    inner class EmpItemViewHolder(binding: EmpListItemBinding): RecyclerView.ViewHolder(binding.root) {

        var item: MyEmpListItem? = null
        val textView: TextView = binding.listItemTextView.apply {
            // The listener is set once per holder and reads item at tap time, so a recycled holder
            // needs no new listener.
            setOnClickListener { listener.onItemClick(item, selectable) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmpItemViewHolder {
        val view: View? = LayoutInflater.from(parent.context).inflate(R.layout.listitem_my_emp, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // Throws ClassCastException if the layout's root is not a TextView. The same view serves
        // as both root and text field of the binding.
        val textView = view as TextView
        val empListItemBinding = EmpListItemBinding(textView, textView)
        return EmpItemViewHolder(empListItemBinding)
    }
}
