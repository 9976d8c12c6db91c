package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

/**
 * Locale whose texts are asked for.
 */
public class LocaleBody {

    private final String locale;

    public LocaleBody(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }
}
