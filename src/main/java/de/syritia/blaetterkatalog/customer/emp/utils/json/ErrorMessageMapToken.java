package de.syritia.blaetterkatalog.customer.emp.utils.json;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ErrorMessage;

import java.util.HashMap;

/** used to deserialize a map */
class ErrorMessageMapToken extends we.a_2<HashMap<String, ErrorMessage[]>> {
    /**
     * Subclassing keeps HashMap<String, ErrorMessage[]> in the generic superclass despite erasure.
     */
    public ErrorMessageMapToken() {}
}
