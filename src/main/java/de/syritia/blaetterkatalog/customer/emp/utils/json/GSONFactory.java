/*
 * Provides one Gson instance for the app's JSON work, built on the first call to build() and
 * returned unchanged by every later call. The builder registers a custom adapter or deserializer
 * for each listed response, menu, locale, config, enum and date type, so those types are read and
 * written through them rather than through Gson's default handling. HTML escaping is turned off
 * and output is pretty-printed.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppMenu;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppMenuHolder;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Locales;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ConfigImageFiles;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ConfigLocale;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.User;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AvailableInstancesBodyResponse;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class GSONFactory {
    /**
     * Null until build() first runs and never reset here, so once created the configuration below
     * stays fixed for the rest of the process.
     */
    private static Gson instance;

    public static Gson build() {
        if (instance == null) {
            instance = new GsonBuilder().disableHtmlEscaping()
                    .registerTypeAdapter(AvailableInstancesBodyResponse.class, new AvailableInstancesAdapter())
                    .registerTypeAdapter(ShopResponse.class, new EmpApiDeserializer())
                    .registerTypeAdapter(AppMenuHolder.class, new AppMenuHolderAdapter())
                    .registerTypeAdapter(AppMenu.class, new AppMenuAdapter())
                    .registerTypeAdapter(Locales.class, new LocalesTypeAdapter())
                    .registerTypeAdapter(User.SalutationEnum.class, new User.SalutationEnum.SalutationTypeadapter())
                    .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
                    .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .registerTypeAdapter(ConfigLocale.class, new ConfigLocaleTypeAdapter())
                    .registerTypeAdapter(ConfigImageFiles.class, new ConfigImageFilesTypeAdapter())
                    .setPrettyPrinting()
                    .create();
        }
        return instance;
    }
}
