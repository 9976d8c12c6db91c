/*
 * Builds a SearchSuggestion from a response object that holds locale, currency and an items array.
 * Each item may carry any of the lists products, productTerms, brandBandEntertainmentSuggestions
 * and phrasesTerms. Each list found is deserialized through the Gson context with its TypeToken
 * subclass and stored on a single SearchSuggestionItems.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.ProductItem;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.SearchSuggestion;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.SearchSuggestionItems;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.UrlItem;

import java.lang.reflect.Type;
import java.util.List;

public class SearchSuggestionsDeserializer implements JsonDeserializer<SearchSuggestion> {

  @Override
  public SearchSuggestion deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    SearchSuggestion searchSuggestion = new SearchSuggestion();
    SearchSuggestionItems searchSuggestionItems = new SearchSuggestionItems();

    JsonObject jsonObject = json.getAsJsonObject();
    // items must be a JSON array, and locale and currency must be present; otherwise the cast or
    // the get call throws.
    JsonArray itemsArray = (JsonArray) jsonObject.get("items");
    String locale = jsonObject.get("locale").getAsString();
    String currency = jsonObject.get("currency").getAsString();

    searchSuggestion.setLocale(locale);
    searchSuggestion.setCurrency(currency);

    // All items feed the same SearchSuggestionItems, so if two items carry the same list, the
    // later one replaces the earlier one. Lists absent from every item stay unset.
    for (JsonElement item : itemsArray) {
      JsonObject itemObject = item.getAsJsonObject();
      if (itemObject.has("products")) {
        // The token subclass supplies the full generic List type; without it, the context would
        // not know the element type.
        searchSuggestionItems.setProducts(
            (List<ProductItem>)
                context.deserialize(itemObject.get("products"), new ProductListToken().getType()));
      }
      if (itemObject.has("productTerms")) {
        searchSuggestionItems.setProductTerms(
            (List<UrlItem>)
                context.deserialize(itemObject.get("productTerms"), new ProductTermsListToken().getType()));
      }
      if (itemObject.has("brandBandEntertainmentSuggestions")) {
        searchSuggestionItems.setBrandBandEntertainmentSuggestions(
            (List<UrlItem>)
                context.deserialize(
                    itemObject.get("brandBandEntertainmentSuggestions"),
                    new BrandBandEntertainmentListToken().getType()));
      }
      if (itemObject.has("phrasesTerms")) {
        searchSuggestionItems.setPhrasesTerms(
            (List<UrlItem>)
                context.deserialize(itemObject.get("phrasesTerms"), new PhrasesTermsListToken().getType()));
      }

    }

    // An empty items array still gives a SearchSuggestion, holding a SearchSuggestionItems with
    // nothing set.
    searchSuggestion.setItems(searchSuggestionItems);

    return searchSuggestion;
  }
}
