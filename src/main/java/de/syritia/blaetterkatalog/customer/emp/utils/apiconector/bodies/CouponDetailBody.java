/*
 * Request body pairing a locale with a coupon code; Gson writes the code under the key "code", and
 * equality, hashing and toString all rest on these two values.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import java.util.Arrays;

import com.google.common.base.Objects;

import com.google.gson.annotations.SerializedName;

import com.google.common.base.MoreObjects;

public class CouponDetailBody {
    private String locale;

    /**
     * Gson uses "code" as this field's JSON name for both writing and reading.
     */
    @SerializedName("code")
    private String couponCode;

    public CouponDetailBody(String locale,String code){
        this.locale = locale;
        this.couponCode = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CouponDetailBody that = (CouponDetailBody) o;
        // Both values must match, and a null counts as equal to a null; the getters only return
        // the fields, so this is the same as a direct field comparison.
        return Objects.equal(getLocale(), that.getLocale()) && Objects.equal(getCouponCode(), that.getCouponCode());
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getLocale() {
        return locale;
    }

    @Override
    public int hashCode() {
        // The hash combines locale first and code second, so swapping the two values changes the
        // result.
        return Arrays.hashCode(new Object[]{getLocale(), getCouponCode()});
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(this);
        stringHelper.add("locale", this.locale);
        stringHelper.add("couponCode", this.couponCode);
        return stringHelper.toString();
    }
}
