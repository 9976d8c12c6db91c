/*
 * Request body with no fields, so Gson writes it as an empty JSON object.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies;

public class BaseConfigUpdatesBody {
}
