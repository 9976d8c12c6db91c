/*
 * Holds a locale and a coupon code for a coupon detail request, both passed to the only
 * constructor and changeable through setters. Equality and hashing compare the two values through
 * their getters, and the string form prints both.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

    public class CouponDetailBody {
        private String locale;
        /**
         * Gson maps this field to the JSON key code instead of couponCode.
         */
        @SerializedName("code")
        private String couponCode;

        /**
         * No no-argument constructor is declared, so every instance starts with both values
         * supplied, though either may be null.
         */
        public CouponDetailBody(String locale, String couponCode) {
            this.locale = locale;
            this.couponCode = couponCode;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CouponDetailBody that = (CouponDetailBody) o;
            return Objects.equal(getLocale(), that.getLocale()) &&
                    Objects.equal(getCouponCode(), that.getCouponCode());
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getLocale() {
            return locale;
        }

        @Override
        public int hashCode() {
            // Arrays.hashCode over two elements yields 31 times (31 plus the locale hash) plus the
            // code hash, with null counting as zero.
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
            return MoreObjects.toStringHelper(this)
                    .add("locale", locale)
                    .add("couponCode", couponCode)
                    .toString();
        }
    }
