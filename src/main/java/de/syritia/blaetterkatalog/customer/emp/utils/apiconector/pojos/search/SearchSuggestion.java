/*
 * Holds the result of a suggestion query: the locale and currency the reply is in, and the
 * suggestion lists grouped in items. Any part that the reply leaves out stays null, so callers
 * check items before reaching into its lists.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search;

/**
 * Search suggestions for a query, with the shop's locale and currency.
 */
public class SearchSuggestion {

    private String locale;
    private String currency;
    private SearchSuggestionItems items;

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public SearchSuggestionItems getItems() {
        return items;
    }

    public void setItems(SearchSuggestionItems items) {
        this.items = items;
    }
}
