/*
 * Request body with the same locale and lang pair as GetUpdatesBody, serialized under "locale" and
 * "lang"; it can be created empty or with both values.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import java.util.Arrays;

import com.google.common.base.Objects;

import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;

public class InstanceByLocaleBody {

    @SerializedName("locale")
    String locale;

    @SerializedName("lang")
    String lang;

    /**
     * No-arg form; both fields stay null until the setters run.
     */
    public InstanceByLocaleBody(){}

    /**
     * The country argument becomes the locale value.
     */
    public InstanceByLocaleBody(String country,String lang){
        this.locale = country;
        this.lang = lang;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass check, an instance never equals a GetUpdatesBody, even when
        // locale and lang are the same.
        if (o == null || getClass() != o.getClass()) return false;
        InstanceByLocaleBody that = (InstanceByLocaleBody) o;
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
