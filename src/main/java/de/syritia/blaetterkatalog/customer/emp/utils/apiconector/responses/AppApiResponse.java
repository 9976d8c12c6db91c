package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses;

/**
 * Head of a {status, message, result} reply; the result is read separately.
 */
public class AppApiResponse {

    private int status;
    private String message;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
