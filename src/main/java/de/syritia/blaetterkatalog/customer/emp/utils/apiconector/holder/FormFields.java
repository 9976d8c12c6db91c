/*
 * Groups the field-set holders for the registration, basic user data and address forms, each
 * mapped from the JSON key of the same name, and compares, hashes and prints the three together.
 * Each member implements FormFieldHolder, so callers can reach any form's FormFieldSet list
 * through the same getFieldSets call.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FormFields {
    /**
     * All three holders stay null here; getRegistration, getBasicUserData and getAddress return
     * null until a setter runs or Gson fills them.
     */
    public FormFields() {
    }
    public FormFields(RegistrationFormFieldHolder registration, BasicUserDataFormfieldHolder basicUserData, AddressFormFieldHolder address) {
        this.registration = registration;
        this.basicUserData = basicUserData;
        this.address = address;
    }

    @SerializedName("registration")
    private RegistrationFormFieldHolder registration;
    @SerializedName("basicUserData")
    private BasicUserDataFormfieldHolder basicUserData;
    @SerializedName("address")
    private AddressFormFieldHolder address;


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FormFields that = (FormFields) o;
        // Delegates to each holder's equals, which compares only its fieldSets list, so two
        // FormFields match when all three forms hold equal field sets.
        return Objects.equal(registration, that.registration) &&
                Objects.equal(basicUserData, that.basicUserData) &&
                Objects.equal(address, that.address);
    }

    public AddressFormFieldHolder getAddress() {
        return address;
    }

    public BasicUserDataFormfieldHolder getBasicUserData() {
        return basicUserData;
    }

    public RegistrationFormFieldHolder getRegistration() {
        return registration;
    }

    @Override
    public int hashCode() {
        // Hash order matches the equals order; a missing holder contributes 0 at its position.
        return Arrays.hashCode(new Object[]{registration, basicUserData, address});
    }

    public void setAddress(AddressFormFieldHolder address) {
        this.address = address;
    }

    public void setBasicUserData(BasicUserDataFormfieldHolder basicUserData) {
        this.basicUserData = basicUserData;
    }

    public void setRegistration(RegistrationFormFieldHolder registration) {
        this.registration = registration;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("registration", registration)
                .add("basicUserData", basicUserData)
                .add("address", address)
                .toString();
    }
}
