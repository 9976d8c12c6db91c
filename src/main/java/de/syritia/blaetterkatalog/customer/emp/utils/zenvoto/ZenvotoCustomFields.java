/*
 * Holds a voucher code and its expiry as a Joda DateTime; the constructor sets both, the setters
 * replace them, and toString prints both through Guava's MoreObjects helper.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.zenvoto;

import com.google.common.base.MoreObjects;

import org.joda.time.DateTime;

/**
 * equals and hashCode are not overridden, so two instances with the same code and date are still
 * unequal.
 */
public class ZenvotoCustomFields {
    private String voucher_code;
    private DateTime voucher_expire_date;

    public ZenvotoCustomFields(String voucher_code, DateTime voucher_expire_date) {
        this.voucher_code = voucher_code;
        this.voucher_expire_date = voucher_expire_date;
    }

    public String getVoucher_code() {
        return voucher_code;
    }

    public DateTime getVoucher_expire_date() {
        return voucher_expire_date;
    }

    public void setVoucher_code(String voucher_code) {
        this.voucher_code = voucher_code;
    }

    public void setVoucher_expire_date(DateTime voucher_expire_date) {
        this.voucher_expire_date = voucher_expire_date;
    }

    @Override
    public String toString() {
        // A null field prints as "null" rather than being left out.
        return MoreObjects
                .toStringHelper(this)
                .add("voucher_code", voucher_code)
                .add("voucher_expire_date", voucher_expire_date).toString();
    }

}
