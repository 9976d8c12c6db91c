/*
 * Holds a single integer, termsAccepted, as a Gson-mapped value object. Its equality, hash and
 * text form all come from that one field, which Gson fills through the empty constructor and the
 * field annotation.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Attributes {

    /**
     * Stays 0 when built with the empty constructor or when the JSON lacks the key.
     */
    @SerializedName("termsAccepted")
    private int termsAccepted;

    public Attributes() {
    }

    public Attributes(int termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final Attributes other = (Attributes) obj;
        if (termsAccepted == other.termsAccepted) { return true; }
        return false;
    }

    /**
     * Get the value of termsAccepted
     *
     * @return the value of termsAccepted
     */
    public int getTermsAccepted() {
        return termsAccepted;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode starts at 1 and adds the boxed value's hash, so termsAccepted 1 gives 31
        // * 1 + 1 = 32. This matches equals, which compares only this field.
        return Arrays.hashCode(new Object[] { termsAccepted });
    }

    /**
     * Set the value of termsAccepted
     *
     * @param termsAccepted
     */
    public void setTermsAccepted(int termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    @Override
    public String toString() {
        MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper(this).add("termsAccepted",
                        termsAccepted);
        return helper.toString();
    }
}
