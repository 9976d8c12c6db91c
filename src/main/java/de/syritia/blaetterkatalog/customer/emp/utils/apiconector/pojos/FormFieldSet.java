package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos;

/**
 * A group of fields of a server-configured form.
 */
public class FormFieldSet {
}
