/*
 * Holds a language and a locale string, both set by the only constructor and changeable through
 * setters; no equals or hashCode is declared, so instances compare by identity.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys;

public class UserAddressBody {
    private String lang;
    private String locale;

    public UserAddressBody(String lang, String locale) {
        this.lang = lang;
        this.locale = locale;
    }

    public String getLang() {
        return lang;
    }

    public String getLocale() {
        return locale;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
