package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * A country the shop delivers to.
 */
public class AvailableCountries {
}
