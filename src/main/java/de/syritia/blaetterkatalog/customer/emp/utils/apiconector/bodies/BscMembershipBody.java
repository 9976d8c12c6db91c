package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

/**
 * Empty body of the club membership request; the token identifies the customer.
 */
public class BscMembershipBody {
}
