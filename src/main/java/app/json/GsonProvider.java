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

/**
 * Holds one shared Gson with the app's adapters, created on first use.
 */
public final class GsonProvider {
    public static Gson gson;

    /**
     * Returns the cached instance when present, including one assigned directly to the public
     * field.
     */
    public static final Gson getGson() {
        Gson cached = gson;
        if (cached != null) {
            return cached;
        }
        GsonBuilder builder = new GsonBuilder();
        builder.j = false;
        // Each adapter is bound to exactly one class. A type missing from this list falls back to
        // Gson's default handling.
        builder.b(new AvailableInstancesAdapter(), AvailableInstancesBodyResponse.class);
        builder.b(new EmpApiDeserializer(), ShopResponse.class);
        builder.b(new LocalesTypeAdapter(), Locales.class);
        builder.b(new RegistrationBody.SalutationEnum.SalutationTypeAdapter(), RegistrationBody.SalutationEnum.class);
        builder.b(new LocalDateTypeAdapter(), LocalDate.class);
        builder.b(new DateTimeTypeAdapter(), DateTime.class);
        builder.b(new DateTypeAdapter(), Date.class);
        builder.b(new ConfigLocaleTypeAdapter(), ConfigLocale.class);
        builder.b(new ConfigImageFilesTypeAdapter(), ConfigImageFiles.class);
        builder.b(new RegistrationBodyTypeAdapter(), RegistrationBody.class);
        builder.b(new NavigationDeserializer(), Navigation.class);
        builder.b(new SearchSuggestionsDeserializer(), SearchSuggestion.class);
        builder.k = true;
        // The instance is cached only after every registration, so later calls reuse this
        // configuration unchanged.
        Gson created = builder.create();
        // Later calls skip the builder entirely. Adapters added here later only take effect in a
        // fresh process or after the field is cleared.
        gson = created;
        return created;
    }
}
