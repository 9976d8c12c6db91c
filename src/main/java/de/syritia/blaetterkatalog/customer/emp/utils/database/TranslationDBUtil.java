/*
 * Wraps the translation DAO with lookups that return their input when no translation is stored,
 * and with a list-based bulk write.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.database;

import android.content.Context;

import java.util.List;

public class TranslationDBUtil {
    private final TranslationDAO dao;


    public TranslationDBUtil(TranslationDB db) {
        dao = db.translationDAO();
    }

    public TranslationDBUtil(Context context) {
        dao = TranslationDB.getInstance(context).translationDAO();
    }

    public String getKey(String value, String locale) {
        // Appending "%" turns the locale into a prefix match, so "de" finds rows with locale "de"
        // or "de_DE"; when no row is found, the value comes back unchanged.
        String s = dao.getKey(value, locale + "%");
        if(s != null) return s;
        return value;
    }

    public String getValue(String key, String locale){
        String s = dao.getValue(key, locale+ "%");
        if(s != null) return s;
        return key;
    }

    public void updateOrInsert(List<Translation> translations){
        dao.insertOrReplaceTranslations(translations.toArray(new Translation[translations.size()]));
    }
}
