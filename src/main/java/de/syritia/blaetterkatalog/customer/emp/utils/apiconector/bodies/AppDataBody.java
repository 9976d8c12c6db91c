package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

/**
 * Locale of the shop whose app data is asked for.
 */
public class AppDataBody {

    private final String locale;

    public AppDataBody(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }
}
