package de.syritia.blaetterkatalog.customer.emp.utils.json;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem;

import java.util.List;

/** used to deserialize the phrases terms array within the search suggestions. */
class PhrasesTermsListToken extends we.a_2<List<UrlItem>> {
    /**
     * Same List<UrlItem> type as ProductTermsListToken; used only for the phrasesTerms field.
     */
    public PhrasesTermsListToken() {}
}
