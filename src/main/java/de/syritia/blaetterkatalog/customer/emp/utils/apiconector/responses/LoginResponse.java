package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * Reply to a login by token; its data carries nothing the app reads.
 */
public class LoginResponse {
}
