package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.reflect.TypeToken;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem;

import java.util.List;

/** used to deserialize the brand band entertainment suggestions array within the search suggestions. */
class BrandBandEntertainmentListToken extends TypeToken<List<UrlItem>> {
    /**
     * Same List<UrlItem> type as ProductTermsListToken, but a separate class used for one field.
     */
    public BrandBandEntertainmentListToken() {}
}
