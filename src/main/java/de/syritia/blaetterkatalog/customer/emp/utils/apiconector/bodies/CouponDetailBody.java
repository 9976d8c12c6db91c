package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

import java.util.Arrays;

import com.google.common.base.Objects;

import com.google.gson.annotations.SerializedName;

import kc.e_2;

public class CouponDetailBody {
    private String locale;

    /**
     * The coupon code goes under the key "code", while locale keeps its field name as its key.
     */
    @SerializedName("code")
    private String couponCode;

    /**
     * Arguments are stored as given. Null values are kept, and two nulls compare equal in equals.
     */
    public CouponDetailBody(String locale,String code){
        this.locale = locale;
        this.couponCode = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CouponDetailBody that = (CouponDetailBody) o;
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
        e_2.a_2 stringHelper = e_2.a(this);
        stringHelper.c(this.locale, "locale");
        stringHelper.c(this.couponCode, "couponCode");
        return stringHelper.toString();
    }
}
