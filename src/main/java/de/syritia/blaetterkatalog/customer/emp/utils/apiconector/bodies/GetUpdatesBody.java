/*
 * Request body with a locale and a language, written to JSON under the keys "locale" and "lang".
 * It can be built empty and filled through setters, or built with both values at once.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import java.util.Arrays;

import com.google.common.base.Objects;

import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;

public class GetUpdatesBody {

    @SerializedName("locale")
    String locale;

    @SerializedName("lang")
    String lang;

    /**
     * Leaves both fields null until setLocale and setLang are called.
     */
    public GetUpdatesBody(){

    }

    /**
     * The first argument, named country, is stored as the locale.
     */
    public GetUpdatesBody(String country,String lang){
        this.locale = country;
        this.lang = lang;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GetUpdatesBody that = (GetUpdatesBody) o;
        // Two bodies are equal when both locale and lang match, with nulls counting as equal.
        return Objects.equal(locale, that.locale) && Objects.equal(lang, that.lang);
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
        MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
        stringHelper.add("locale", this.locale);
        stringHelper.add("lang", this.lang);
        return stringHelper.toString();
    }
}
