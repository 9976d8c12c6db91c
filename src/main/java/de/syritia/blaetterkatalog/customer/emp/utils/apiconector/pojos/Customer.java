/*
 * Holds the customer's id, email and name as read-only strings. With no setters or constructor,
 * these values can only be filled by reflection-based parsing, or they stay null.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * The logged-in customer's basic data.
 */
public class Customer {

    private String customerId;
    private String email;
    private String firstName;
    private String lastName;

    public String getCustomerId() {
        return customerId;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
