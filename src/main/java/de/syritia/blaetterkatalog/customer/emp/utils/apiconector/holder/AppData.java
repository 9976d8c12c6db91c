/*
 * Groups the version, base configuration, account items and translations in one object that has
 * getters only. Nothing here sets the fields, so each getter returns null unless a deserializer or
 * other reflective code filled it.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Version;

/**
 * What the app loads at start: version, base configuration, account menu and translations.
 */
public class AppData {

    private Version version;
    private BaseConfigHolder baseConfig;
    private AccountItems accountItems;
    private TranslationsHolder translations;

    public Version getVersion() {
        return version;
    }

    public BaseConfigHolder getBaseConfig() {
        return baseConfig;
    }

    public AccountItems getAccountItems() {
        return accountItems;
    }

    public TranslationsHolder getTranslations() {
        return translations;
    }
}
