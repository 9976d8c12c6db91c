/*
 * Pairs a key string with a value string, exposing both as public final fields and getters plus a
 * Pair built once at construction.
 */
package de.syritia.blaetterkatalog.customer.emp.globals;

import android.util.Pair;

public class Global {

    private final Pair<String, String> item;
    public final String key;
    public final String value;

    public Global(final String key, final String value) {
        this.key = key;
        this.value = value;
        item = new Pair<>(key, value);
    }

    /**
     * The single-argument form uses the key as its own value.
     */
    public Global(final String key) {
        this.key = key;
        this.value = key;
        item = new Pair<>(key, key);
    }

    public Pair<String, String> getItem() {
        return item;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
