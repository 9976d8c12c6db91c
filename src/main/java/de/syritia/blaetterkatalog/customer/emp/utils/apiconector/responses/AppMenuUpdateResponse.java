/*
 * Declares an empty class with no fields, no methods and only the default constructor.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

public class AppMenuUpdateResponse {
}
