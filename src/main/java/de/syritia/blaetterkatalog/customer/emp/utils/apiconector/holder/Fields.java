/*
 * Keeps seven named groups of FormFieldConfig entries, each a list of lists, and lets callers
 * fetch a group either through its own getter or by passing the group's name to getConfigByName.
 * Every group starts null and is filled through the constructor or the setters; equals, hashCode
 * and toString cover all seven in the same order.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.Lists;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.FormFieldConfig;

import java.util.Arrays;
import java.util.List;

public class Fields {

    public Fields() {
    }

    /**
     * Stores each argument reference as given, in the same order as the fields below; no list is
     * copied or checked for null.
     */
    public Fields(List<List<FormFieldConfig>> userNameData, List<List<FormFieldConfig>> personalAddress, List<List<FormFieldConfig>> address, List<List<FormFieldConfig>> birthday, List<List<FormFieldConfig>> credentials, List<List<FormFieldConfig>> telephone, List<List<FormFieldConfig>> contactData) {
        this.userNameData = userNameData;
        this.personalAddress = personalAddress;
        this.address = address;
        this.birthday = birthday;
        this.credentials = credentials;
        this.telephone = telephone;
        this.contactData = contactData;
    }

    /**
     * None of these seven fields has an initializer, so after the no-arg constructor each getter,
     * and getConfigByName for a known name, returns null until a setter runs.
     */
    private List<List<FormFieldConfig>> userNameData;
    private List<List<FormFieldConfig>> personalAddress;
    private List<List<FormFieldConfig>> address;
    private List<List<FormFieldConfig>> birthday;
    private List<List<FormFieldConfig>> credentials;
    private List<List<FormFieldConfig>> telephone;
    private List<List<FormFieldConfig>> contactData;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Fields fields = (Fields) o;
        return Objects.equal(userNameData, fields.userNameData) &&
                Objects.equal(personalAddress, fields.personalAddress) &&
                Objects.equal(address, fields.address) &&
                Objects.equal(birthday, fields.birthday) &&
                Objects.equal(credentials, fields.credentials) &&
                Objects.equal(telephone, fields.telephone) &&
                Objects.equal(contactData, fields.contactData);
    }

    public List<List<FormFieldConfig>> getAddress() {
        return address;
    }

    public List<List<FormFieldConfig>> getBirthday() {
        return birthday;
    }

    /**
     * Matches name case-sensitively against the seven field names and returns the live field, so
     * changes to the returned list change this object; a known name whose field was never set
     * gives null, not an empty list. For example "address" returns the address field, while
     * "Address" matches no case and falls through. Because this is a switch on a String, a null
     * name throws NullPointerException before any case is tested.
     */
    public List<List<FormFieldConfig>> getConfigByName(String name) {
        switch (name) {

            case "userNameData":
                return userNameData;
            case "personalAddress":
                return personalAddress;
            case "address":
                return address;
            case "birthday":
                return birthday;
            case "credentials":
                return credentials;
            case "telephone":
                return telephone;
            case "contactData":
                return contactData;
        }
        // unknown names yield an empty list
        return Lists.newArrayList();
    }

    public List<List<FormFieldConfig>> getContactData() {
        return contactData;
    }

    public List<List<FormFieldConfig>> getCredentials() {
        return credentials;
    }

    public List<List<FormFieldConfig>> getPersonalAddress() {
        return personalAddress;
    }

    public List<List<FormFieldConfig>> getTelephone() {
        return telephone;
    }

    public List<List<FormFieldConfig>> getUserNameData() {
        return userNameData;
    }

    @Override
    public int hashCode() {
        // Hashes the seven lists in the order equals compares them; each null group adds 0 at its
        // position.
        return Arrays.hashCode(new Object[]{userNameData, personalAddress, address, birthday, credentials, telephone, contactData});
    }

    public void setAddress(List<List<FormFieldConfig>> address) {
        this.address = address;
    }

    public void setBirthday(List<List<FormFieldConfig>> birthday) {
        this.birthday = birthday;
    }

    public void setContactData(List<List<FormFieldConfig>> contactData) {
        this.contactData = contactData;
    }

    public void setCredentials(List<List<FormFieldConfig>> credentials) {
        this.credentials = credentials;
    }

    public void setPersonalAddress(List<List<FormFieldConfig>> personalAddress) {
        this.personalAddress = personalAddress;
    }

    public void setTelephone(List<List<FormFieldConfig>> telephone) {
        this.telephone = telephone;
    }

    public void setUserNameData(List<List<FormFieldConfig>> userNameData) {
        this.userNameData = userNameData;
    }

    @Override
    public String toString() {
        // Prints the groups in constructor order; a group that was never set shows as null.
        return MoreObjects.toStringHelper(this)
                .add("userNameData", userNameData)
                .add("personalAddress", personalAddress)
                .add("address", address)
                .add("birthday", birthday)
                .add("credentials", credentials)
                .add("telephone", telephone)
                .add("contactData", contactData)
                .toString();
    }
}
