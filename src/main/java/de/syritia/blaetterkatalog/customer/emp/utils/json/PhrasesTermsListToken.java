package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.reflect.TypeToken;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem;

import java.util.List;

/** used to deserialize the phrases terms array within the search suggestions. */
class PhrasesTermsListToken extends TypeToken<List<UrlItem>> {
    /**
     * Same List<UrlItem> type as ProductTermsListToken; used only for the phrasesTerms field.
     */
    public PhrasesTermsListToken() {}
}
