/*
 * Immutable request body carrying a locale and an app version; both fields are final and set once
 * in the constructor, and equality, hashing and toString use exactly these two values.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import java.util.Arrays;

import com.google.common.base.Objects;

import com.google.common.base.MoreObjects;

public class AppUpdateInformationBody {

    private final String locale;
    private final String app_version;

    public AppUpdateInformationBody(String locale, String appVersion) {
        this.locale = locale;
        this.app_version = appVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppUpdateInformationBody that = (AppUpdateInformationBody) o;
        return Objects.equal(locale, that.locale) && Objects.equal(app_version, that.app_version);
    }

    @Override
    public int hashCode() {
        // Equal bodies produce equal hashes; with both fields null the result is 31 * 31 = 961.
        return Arrays.hashCode(new Object[]{locale, app_version});
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
        stringHelper.add("locale", this.locale);
        stringHelper.add("app_version", this.app_version);
        return stringHelper.toString();
    }
}
