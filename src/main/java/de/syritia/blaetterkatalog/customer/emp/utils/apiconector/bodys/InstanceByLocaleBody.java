/*
 * Carries a locale and language pair for an instance lookup, with equality, hashing and a string
 * form built from both fields in the same order.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class InstanceByLocaleBody {

    /**
     * The explicit JSON key pins the serialized name, so the field can be renamed without changing
     * the request.
     */
    @SerializedName("locale")
    String locale;
    @SerializedName("lang")
    String lang;

    /**
     * Both fields stay null here; the two-argument constructor or the setters fill them.
     */
    public InstanceByLocaleBody() {
        super();
    }

    public InstanceByLocaleBody(String locale, String lang) {
        this.locale = locale;
        this.lang = lang;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the class check, an instance of a subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        InstanceByLocaleBody that = (InstanceByLocaleBody) o;
        return Objects.equal(locale, that.locale) &&
                Objects.equal(lang, that.lang);
    }

    public String getLang() {
        return lang;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{locale, lang});
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("locale", locale)
                .add("lang", lang)
                .toString();
    }
}
