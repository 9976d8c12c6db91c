/*
 * Splits the suggestions into products, which carry name, URL, image and prices as ProductItem,
 * and three lists of plain text-and-URL entries as UrlItem. Each list has a setter, and each stays
 * null when the reply lacks its key, so callers must check a list before counting or showing it.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search;

import java.util.List;

/**
 * The four kinds of search suggestions.
 */
public class SearchSuggestionItems {

    private List<ProductItem> products;
    private List<UrlItem> productTerms;
    private List<UrlItem> brandBandEntertainmentSuggestions;
    private List<UrlItem> phrasesTerms;

    public List<ProductItem> getProducts() {
        return products;
    }

    public void setProducts(List<ProductItem> products) {
        this.products = products;
    }

    public List<UrlItem> getProductTerms() {
        return productTerms;
    }

    public void setProductTerms(List<UrlItem> productTerms) {
        this.productTerms = productTerms;
    }

    public List<UrlItem> getBrandBandEntertainmentSuggestions() {
        return brandBandEntertainmentSuggestions;
    }

    public void setBrandBandEntertainmentSuggestions(List<UrlItem> brandBandEntertainmentSuggestions) {
        this.brandBandEntertainmentSuggestions = brandBandEntertainmentSuggestions;
    }

    public List<UrlItem> getPhrasesTerms() {
        return phrasesTerms;
    }

    public void setPhrasesTerms(List<UrlItem> phrasesTerms) {
        this.phrasesTerms = phrasesTerms;
    }
}
