/*
 * Declares one callback through which a chosen address suggestion, as a ValidationResult, reaches
 * a listener.
 */
package de.syritia.blaetterkatalog.customer.emp.interfaces;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.loqate.ValidationResult;

public interface AddressSuggestionClickListener {

    /**
     * An address is clicked.
     */
    void onClick(ValidationResult validationResult);

}
