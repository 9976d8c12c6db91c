package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.reflect.TypeToken;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem;

import java.util.List;

/** used to deserialize the product terms array within the search suggestions. */
class ProductTermsListToken extends TypeToken<List<UrlItem>> {
    /**
     * Subclassing keeps List<UrlItem> in the generic superclass despite erasure.
     */
    public ProductTermsListToken() {}
}
