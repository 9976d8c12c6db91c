/*
 * Handles one field error from a registration API response. It extracts a quoted value and the
 * field name, builds a translated message from the response code, and shows it on the field or
 * else in a dialog.
 */
package app.account.ui

import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.ErrorMessage
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ApiErrorResponse
import java.util.regex.Pattern

class RegistrationErrorAction(private val fragment: RegistrationFragment, private val response: ApiErrorResponse) : (MutableMap.MutableEntry<String, Array<ErrorMessage>>) -> Unit {
    override fun invoke(error: MutableMap.MutableEntry<String, Array<ErrorMessage>>) {
        // Captures the quoted part together with its quotes, e.g. "Value 'abc' taken" gives
        // "'abc'"; the entry's array must hold at least one message, or the indexing throws.
        val pattern = Pattern.compile(".*('.*').*")
        var fieldvalue: String? = ""
        val matcher = pattern.matcher(error.value[0].message)

        if (matcher.matches()) {
            fieldvalue = matcher.group(1)
        }

        // The key must contain a dot: "user.email" gives "email", while a key without a dot makes
        // match[1] throw.
        val match = error.key.split('.')
        val errorField = match[1]
        val fragment = fragment
        val translator = fragment.translator
        val errorMessage = translator.translate("ERROR:" + response.code)
        val errorMessageTranslated: String

        // %fieldvalue% is checked before %fieldname%, so a template that holds both gets only the
        // value substituted.
        errorMessageTranslated = if (errorMessage.contains("fieldvalue")) {
                translator.translate(errorMessage.replace("%fieldvalue%", fieldvalue!!))
            } else if (errorMessage.contains("fieldname")) {
                val fieldname = translator.translate(errorField)
                translator.translate(errorMessage.replace("%fieldname%", fieldname))
            } else {
                translator.translate(errorMessage)
            }

        if (fragment.showFieldError(errorField, errorMessageTranslated)) {
            fragment.showFieldError(errorField, errorMessageTranslated)
        } else {
            // The dialog fallback appears only while the host activity exists and is not
            // finishing.
            val activity = fragment.activity
            if (activity != null && !activity.isFinishing) {
                val m = fragment.parentFragmentManager
                fragment.buildErrorDialog(errorMessageTranslated).show(m, null)
            }
        }
    }
}
