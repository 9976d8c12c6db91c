/*
 * Builds one Gson instance configured for this app's JSON and caches it in a static field, so
 * later calls reuse it. The builder turns off HTML escaping, turns on pretty printing and
 * registers custom adapters for API responses, request bodies, config pojos, locales and three
 * date types. The instance is built lazily, on the first call that finds the field empty.
 */
package app.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Locales;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ConfigImageFiles;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ConfigLocale;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Navigation;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.search.SearchSuggestion;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AvailableInstancesBodyResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.json.AvailableInstancesAdapter;
import de.syritia.blaetterkatalog.customer.emp.utils.json.ConfigImageFilesTypeAdapter;
import de.syritia.blaetterkatalog.customer.emp.utils.json.ConfigLocaleTypeAdapter;
import de.syritia.blaetterkatalog.customer.emp.utils.json.DateTimeTypeAdapter;
import de.syritia.blaetterkatalog.customer.emp.utils.json.DateTypeAdapter;
import de.syritia.blaetterkatalog.customer.emp.utils.json.EmpApiDeserializer;
import de.syritia.blaetterkatalog.customer.emp.utils.json.LocalDateTypeAdapter;
import de.syritia.blaetterkatalog.customer.emp.utils.json.LocalesTypeAdapter;
import de.syritia.blaetterkatalog.customer.emp.utils.json.NavigationDeserializer;
import de.syritia.blaetterkatalog.customer.emp.utils.json.RegistrationBodyTypeAdapter;
import de.syritia.blaetterkatalog.customer.emp.utils.json.SearchSuggestionsDeserializer;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public final class GsonProvider {
    /**
     * Public and not final: any non-null value placed here is what getGson returns, and setting it
     * back to null makes the next call build a new instance.
     */
    public static Gson gson;

    public static final Gson getGson() {
        // Read once into a local so the null check and the returned value refer to the same
        // instance.
        Gson cached = gson;
        if (cached != null) {
            return cached;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        // registerTypeAdapter matches only the exact class given, so subclasses of these types
        // fall back to Gson's default reflection handling.
        builder.registerTypeAdapter(AvailableInstancesBodyResponse.class, new AvailableInstancesAdapter());
        builder.registerTypeAdapter(ShopResponse.class, new EmpApiDeserializer());
        builder.registerTypeAdapter(Locales.class, new LocalesTypeAdapter());
        builder.registerTypeAdapter(RegistrationBody.SalutationEnum.class, new RegistrationBody.SalutationEnum.SalutationTypeAdapter());
        builder.registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter());
        builder.registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter());
        builder.registerTypeAdapter(Date.class, new DateTypeAdapter());
        builder.registerTypeAdapter(ConfigLocale.class, new ConfigLocaleTypeAdapter());
        builder.registerTypeAdapter(ConfigImageFiles.class, new ConfigImageFilesTypeAdapter());
        builder.registerTypeAdapter(RegistrationBody.class, new RegistrationBodyTypeAdapter());
        builder.registerTypeAdapter(Navigation.class, new NavigationDeserializer());
        builder.registerTypeAdapter(SearchSuggestion.class, new SearchSuggestionsDeserializer());
        builder.setPrettyPrinting();
        Gson created = builder.create();
        // Stored before returning so the next call takes the cached path.
        gson = created;
        return created;
    }
}
