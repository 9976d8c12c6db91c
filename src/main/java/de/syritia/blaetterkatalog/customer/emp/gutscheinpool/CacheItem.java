/*
 * Holds one cached coupon, its code and expiry time, compared by value so that two items with the
 * same code and expiry are equal; InAppCouponCache serializes lists of these with Gson to and from
 * its cache file.
 */
package de.syritia.blaetterkatalog.customer.emp.gutscheinpool;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.Arrays;

import org.joda.time.DateTime;

public class CacheItem {

    private String couponCode;
    private DateTime expiryDate;

    public CacheItem(final String couponCode, final DateTime expiryDate) {
        this.couponCode = couponCode;
        this.expiryDate = expiryDate;
    }

    /**
     * Equality covers both fields, so the same code with another expiry is a different item; null
     * fields compare equal only to null.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final CacheItem cacheItem = (CacheItem) obj;
        return Objects.equal(getCouponCode(), cacheItem.getCouponCode()) && Objects.equal(getExpiryDate(), cacheItem.getExpiryDate());
    }

    public String getCouponCode() {
        return couponCode;
    }

    public DateTime getExpiryDate() {
        return expiryDate;
    }

    /**
     * Hashes the same two fields as equals; a setter call changes the hash, so don't mutate an
     * item held in a hash-based collection.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { getCouponCode(), getExpiryDate() });
    }

    public void setCouponCode(final String couponCode) {
        this.couponCode = couponCode;
    }

    public void setExpiryDate(final DateTime expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("couponCode", couponCode).add("expiryDate", expiryDate).toString();
    }
}
