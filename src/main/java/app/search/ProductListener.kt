/*
 * Receives clicks from search result holders. Either argument may be null, and ShowAllHolder
 * passes itemClick true.
 */
package app.search

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.ProductItem
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem

interface ProductListener {
  fun onProductClick(product: ProductItem?)
  fun onUrlClick(urlItem: UrlItem?, itemClick: Boolean)
}
