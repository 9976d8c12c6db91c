package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

/**
 * Translations of all locales the shop sends.
 */
public class Translations {

    private Locales locales;

    public Locales getLocales() {
        return locales;
    }
}
