package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * One new feature of the current app version; only the list is stored and counted.
 */
public class Feature {
}
