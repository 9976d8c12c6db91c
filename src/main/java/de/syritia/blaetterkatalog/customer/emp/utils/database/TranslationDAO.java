/*
 * Declares translation lookups by key or by value within a locale, plus a varargs bulk
 * insert-or-replace.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.database;

public interface TranslationDAO {
    String getKey(String value, String locale);

    String getValue(String key, String locale);

    Translation getTranslation(String key, String locale);

    long[] insertOrReplaceTranslations(Translation... translations);
}
