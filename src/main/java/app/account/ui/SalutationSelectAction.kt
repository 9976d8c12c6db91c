/*
 * Predicate that tells whether a salutation enum value matches a radio button's text, after
 * translating that text through the registration fragment's translator.
 */
package app.account.ui

import android.widget.RadioButton
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class SalutationSelectAction(private val fragment: RegistrationFragment, private val radioButton: RadioButton) : (RegistrationBody.SalutationEnum) -> Boolean {
    override fun invoke(salutationEnum: RegistrationBody.SalutationEnum): Boolean {
        val selectedSalutationKey = salutationEnum.value
        val translator = fragment.translator
        val radioText = radioButton.text.toString()
        var translated: String? = null
        // Falls back to the button text when the lookup yields nothing
        runBlocking(Dispatchers.IO) {
            translated = translator.lookup(radioText)
        }
        // For example, button text "Mr" looked up as "MR" matches an enum whose value is "MR".
        return selectedSalutationKey == (translated ?: radioText)
    }
}
