/*
 * Receives each tapped list item from the adapter, along with its selectable flag.
 */
package app.emp.list

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.MyEmpListItem

interface EmpItemClickListener {
    fun onItemClick(item: MyEmpListItem?, selectable: Boolean)
}
