package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import java.util.List;

import translation.TranslationItem;

/**
 * Translation texts of one or more locales, read by LocalesTypeAdapter.
 */
public class Locales {

    private List<TranslationItem> translations;

    public List<TranslationItem> getTranslations() {
        return translations;
    }

    public void setTranslations(List<TranslationItem> translations) {
        this.translations = translations;
    }
}
