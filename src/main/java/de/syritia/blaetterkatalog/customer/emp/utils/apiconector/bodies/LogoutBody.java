/*
 * Declares an empty class with no state and no behaviour of its own.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

public class LogoutBody {
}
