/*
 * Captures the generic type HashMap<String, ErrorMessage[]> so that EmpApiDeserializer can pass it
 * to context.deserialize when it reads field-keyed error lists.
 */
package de.syritia.blaetterkatalog.customer.emp.utils.json;

import com.google.gson.reflect.TypeToken;

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ErrorMessage;

import java.util.HashMap;

/** used to deserialize a map */
class ErrorMessageMapToken extends TypeToken<HashMap<String, ErrorMessage[]>> {
    public ErrorMessageMapToken() {}
}
