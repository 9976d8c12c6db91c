package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.reflect.TypeToken;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.ProductItem;

import java.util.List;

/** used to deserialize the products array within the search suggestions. */
class ProductListToken extends TypeToken<List<ProductItem>> {
    /**
     * Subclassing keeps List<ProductItem> in the generic superclass despite erasure.
     */
    public ProductListToken() {}
}
