/*
 * Holds one stored customer address, with first and last name and a country, as read-only strings.
 * Because the address templates look up its fields by name, renaming a field or getter changes
 * what they find.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * A stored address of the customer; the address templates read its fields by name.
 */
public class UserAddress {

    private String firstName;
    private String lastName;
    private String street;
    private String houseNumber;
    private String extra;
    private String zipCode;
    private String city;
    private String country;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getExtra() {
        return extra;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
