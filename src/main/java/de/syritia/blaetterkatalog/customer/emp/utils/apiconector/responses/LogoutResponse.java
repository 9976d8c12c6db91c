package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * Reply to a logout; its data carries nothing the app reads.
 */
public class LogoutResponse {
}
