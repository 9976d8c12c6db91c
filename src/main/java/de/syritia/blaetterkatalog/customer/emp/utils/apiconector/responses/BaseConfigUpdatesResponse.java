package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * Reply to the base configuration updates request; stored as it comes.
 */
public class BaseConfigUpdatesResponse {
}
