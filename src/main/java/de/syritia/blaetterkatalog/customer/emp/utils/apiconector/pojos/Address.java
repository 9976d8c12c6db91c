/*
 * Holds one postal address as six plain strings, each with a getter and setter, so an instance can
 * be filled field by field as well as read from a reply. It carries a country code but no person's
 * name, unlike UserAddress, which has first and last name and a country instead.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * A postal address of a registration or an order.
 */
public class Address {

    private String street;
    private String houseNumber;
    private String extra;
    private String zipCode;
    private String city;
    private String countryCode;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
