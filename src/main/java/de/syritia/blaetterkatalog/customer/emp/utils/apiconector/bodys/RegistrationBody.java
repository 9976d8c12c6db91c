/*
 * Bundles a user, an address, extra attributes and a validation flag into one registration
 * request. The single constructor sets all four values; the three objects can later be replaced
 * through setters, while pcaValidation has no setter and keeps the value given at construction.
 * Equality, hashing and the string form cover all four values, so the User, Address and Attributes
 * classes' own equals and hashCode decide how two bodies compare.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodys;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Address;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Attributes;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.User;

import java.util.Arrays;

public class RegistrationBody {

    private boolean pcaValidation = true;
    private User user;
    private Address address;
    private Attributes attributes;

    public RegistrationBody(User user, Address address, Attributes attributes, boolean pcaValidation) {
        this.pcaValidation = pcaValidation;
        this.user = user;
        this.address = address;
        this.attributes = attributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RegistrationBody that = (RegistrationBody) o;
        // The flag is compared first with ==, so bodies that differ only in it are rejected before
        // any object comparison.
        return pcaValidation == that.pcaValidation &&
                Objects.equal(user, that.user) &&
                Objects.equal(address, that.address) &&
                Objects.equal(attributes, that.attributes);
    }

    public Address getAddress() {
        return address;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public User getUser() {
        return user;
    }

    @Override
    public int hashCode() {
        // The boolean is boxed, so it contributes 1231 for true or 1237 for false, making the
        // first step 31 plus that value.
        return Arrays.hashCode(new Object[]{pcaValidation, user, address, attributes});
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("pcaValidation", pcaValidation)
                .add("user", user)
                .add("address", address)
                .add("attributes", attributes)
                .toString();
    }
}
