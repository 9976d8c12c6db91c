/*
 * Holds the customer's basic data together with their club membership, found one level down under
 * userAttributes. Either part is null when the reply leaves it out.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.BackstageClub;
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Customer;

/**
 * The customer's basic data and club membership.
 */
public class BasicUserDataResponse {

    private Customer user;
    private UserAttributes userAttributes;

    public Customer getUser() {
        return user;
    }

    public UserAttributes getUserAttributes() {
        return userAttributes;
    }

    /**
     * Static, so an instance can be created on its own without an enclosing BasicUserDataResponse.
     */
    public static class UserAttributes {

        private BackstageClub backstageClub;

        public BackstageClub getBackstageClub() {
            return backstageClub;
        }
    }
}
