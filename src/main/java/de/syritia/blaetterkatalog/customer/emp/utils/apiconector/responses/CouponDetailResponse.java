/*
 * Holds three texts of one coupon, callOutText, asterikText and couponDetails, read through
 * getters only; with no setters, nothing here changes them once the object is filled.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * Texts describing a coupon code.
 */
public class CouponDetailResponse {

    private String callOutText;
    private String asterikText;
    private String couponDetails;

    public String getCallOutText() {
        return callOutText;
    }

    public String getAsterikText() {
        return asterikText;
    }

    public String getCouponDetails() {
        return couponDetails;
    }
}
