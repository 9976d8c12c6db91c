/*
 * Gives read access to a form's FormFieldSet list, implemented by the registration, basic user
 * data and address holders.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.FormFieldSet;

import java.util.List;

public interface FormFieldHolder {
    List<FormFieldSet> getFieldSets();
}
