package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.f_2;
import com.google.gson.g_2;
import com.google.gson.h_2;
import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.k_2;
import com.google.gson.l_2;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.ProductItem;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.SearchSuggestion;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.SearchSuggestionItems;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Expects top-level "locale", "currency" and an "items" array; each element may carry any of four
 * suggestion lists.
 */
public class SearchSuggestionsDeserializer implements g_2<SearchSuggestion> {

  @Override
  public SearchSuggestion a(h_2 json, Type typeOfT, TreeTypeAdapter.a_2 context)
      throws l_2 {
    SearchSuggestion searchSuggestion = new SearchSuggestion();
    SearchSuggestionItems searchSuggestionItems = new SearchSuggestionItems();

    k_2 jsonObject = json.h();
    // "items" is cast straight to an array, so it must be a JSON array.
    f_2 itemsArray = (f_2) jsonObject.a.get("items");
    String locale = jsonObject.n("locale").k();
    String currency = jsonObject.n("currency").k();

    searchSuggestion.setLocale(locale);
    searchSuggestion.setCurrency(currency);

    // Lists are set per element, so a later element carrying the same key replaces the earlier
    // list, and lists no element carries stay unset.
    for (h_2 item : itemsArray) {
      k_2 itemObject = item.h();
      if (itemObject.p("products")) {
        // The token classes supply the element type, since a class literal cannot express
        // List<ProductItem> after erasure.
        searchSuggestionItems.setProducts(
            (List<ProductItem>)
                context.a(itemObject.n("products"), new ProductListToken().g()));
      }
      if (itemObject.p("productTerms")) {
        searchSuggestionItems.setProductTerms(
            (List<UrlItem>)
                context.a(itemObject.n("productTerms"), new ProductTermsListToken().g()));
      }
      if (itemObject.p("brandBandEntertainmentSuggestions")) {
        searchSuggestionItems.setBrandBandEntertainmentSuggestions(
            (List<UrlItem>)
                context.a(
                    itemObject.n("brandBandEntertainmentSuggestions"),
                    new BrandBandEntertainmentListToken().g()));
      }
      if (itemObject.p("phrasesTerms")) {
        searchSuggestionItems.setPhrasesTerms(
            (List<UrlItem>)
                context.a(itemObject.n("phrasesTerms"), new PhrasesTermsListToken().g()));
      }

    }

    searchSuggestion.setItems(searchSuggestionItems);

    return searchSuggestion;
  }
}
