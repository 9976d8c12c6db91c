/*
 * Bundles a coupon's three text fields from the server's CouponDetailResponse with the expiry and
 * code kept in the local cache. InAppCouponCache builds one per unexpired cached item through the
 * response-based constructor, and every field can be changed later through its setter.
 */
package de.syritia.blaetterkatalog.customer.emp.gutscheinpool;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.CouponDetailResponse;

import org.joda.time.DateTime;

public class InAppCoupon {

    private String callOutText;
    private String asteriskText;
    private String couponDetails;
    private DateTime expirationDate;
    private String couponCode;

    /**
     * Leaves every field null until the setters fill it.
     */
    public InAppCoupon() {
    }

    /**
     * Takes only the texts from the response; the expiry and code come from the caller, because
     * the cache holds them, not the server reply. The response must be non-null, since its getters
     * are called directly.
     */
    public InAppCoupon(final CouponDetailResponse couponDetailResponse, final DateTime expiryDate, final String couponCode) {
        callOutText = couponDetailResponse.getCallOutText();
        asteriskText = couponDetailResponse.getAsterikText();
        couponDetails = couponDetailResponse.getCouponDetails();
        expirationDate = expiryDate;
        this.couponCode = couponCode;
    }

    /**
     * Sets all five fields directly, with no server response involved.
     */
    public InAppCoupon(final String callOutText, final String asteriskText, final String couponDetails, final DateTime expirationDate, final String couponCode) {
        this.callOutText = callOutText;
        this.asteriskText = asteriskText;
        this.couponDetails = couponDetails;
        this.expirationDate = expirationDate;
        this.couponCode = couponCode;
    }

    public String getAsteriskText() {
        return asteriskText;
    }

    public String getCallOutText() {
        return callOutText;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDetails() {
        return couponDetails;
    }

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public void setAsteriskText(final String asteriskText) {
        this.asteriskText = asteriskText;
    }

    public void setCallOutText(final String callOutText) {
        this.callOutText = callOutText;
    }

    public void setCouponCode(final String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDetails(final String couponDetails) {
        this.couponDetails = couponDetails;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }
}
