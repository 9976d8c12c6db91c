/*
 * Pairs a country with its locale string from the base config. Both fields are mutable through
 * their setters and stay null until set or read from a reply.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * A country and its locale from the base config.
 */
public class ConfigLocale {

    private String contry;
    private String locale;

    public String getContry() {
        return contry;
    }

    public void setContry(String contry) {
        this.contry = contry;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
