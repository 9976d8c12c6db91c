/*
 * A row with a translated header above a horizontally scrolling product list. Each holder creates
 * its own ProductAdapter wired to the given listener, and callers fill it through productAdapter.
 */
package app.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.syritia.blaetterkatalog.customer.emp.R
import prefs2.Translator

class ProductListHolder(itemView: View?, listener: ProductListener?) :
  RecyclerView.ViewHolder(itemView!!) {
  val productAdapter: ProductAdapter

  init {
    val header = itemView!!.findViewById<View>(R.id.product_header) as TextView?
    val list = itemView.findViewById<View>(R.id.product_list) as RecyclerView?
    productAdapter = ProductAdapter(listener)
    val resources: Translator = Translator.instance
      ?: throw RuntimeException("You must pass a context to create a new instance!!")
    resources.translateView(header)
    val layoutManager = LinearLayoutManager(itemView.getContext())
    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
    // If the list view is missing, the layout manager and adapter are never attached.
    list?.setLayoutManager(layoutManager)
    list?.setAdapter(productAdapter)
  }
}
