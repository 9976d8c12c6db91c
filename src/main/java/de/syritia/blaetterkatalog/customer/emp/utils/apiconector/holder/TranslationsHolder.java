package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

/**
 * The translations part of a content reply.
 */
public class TranslationsHolder {

    private Translations translations;

    public Translations getTranslations() {
        return translations;
    }
}
