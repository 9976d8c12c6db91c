package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * One error message of a form field.
 */
public class ErrorMessage {

    private String message;

    public String getMessage() {
        return message;
    }
}
