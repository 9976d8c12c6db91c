/*
 * Carries a user's invoice and delivery addresses as arrays, plus one default address of each
 * kind. Gson fills the arrays from the JSON keys "invoice" and "delivery" named in the
 * annotations. equals, hashCode and toString use only the two arrays, so two responses that differ
 * only in their default addresses count as equal and print alike.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.UserAddress;

import java.util.Arrays;

public class UserAddressResponse {
    private UserAddress defaultDeliveryAddress;
    private UserAddress defaultInvoiceAddress;
    @SerializedName("invoice")
    private UserAddress[] invoice;

    @SerializedName("delivery")
    private UserAddress[] delivery;

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }
        UserAddressResponse response = (UserAddressResponse) o;
        // Arrays.equals compares element by element using UserAddress.equals; two null arrays are
        // equal, but a null array and an empty one are not.
        return Arrays.equals(invoice, response.invoice) && Arrays.equals(delivery, response.delivery);
    }

    public UserAddress getDefaultDeliveryAddress() {
        return defaultDeliveryAddress;
    }

    public UserAddress getDefaultInvoiceAddress() {
        return defaultInvoiceAddress;
    }

    public UserAddress[] getDelivery() {
        return delivery;
    }

    public UserAddress[] getInvoice() {
        return invoice;
    }

    @Override
    public int hashCode() {
        // deepHashCode hashes each array by its elements rather than by identity, which keeps it
        // consistent with the Arrays.equals check above.
        return Arrays.deepHashCode(new Object[]{invoice, delivery});
    }

    public void setDefaultDeliveryAddress(UserAddress defaultDeliveryAddress) {
        this.defaultDeliveryAddress = defaultDeliveryAddress;
    }

    public void setDefaultInvoiceAddress(UserAddress defaultInvoiceAddress) {
        this.defaultInvoiceAddress = defaultInvoiceAddress;
    }

    public void setDelivery(UserAddress[] delivery) {
        this.delivery = delivery;
    }

    public void setInvoice(UserAddress[] invoice) {
        this.invoice = invoice;
    }

    @Override
    public String toString() {
        return MoreObjects
                .toStringHelper(this)
                .add("invoice", invoice)
                .add("delivery", delivery)
                .toString();
    }
}
