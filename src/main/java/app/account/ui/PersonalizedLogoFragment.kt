/*
 * Shows the personalized-logo settings. onCreateView builds a PersonalizedLogoBinding from the
 * inflated layout. onViewCreated translates its texts, loads the stored switch state and name from
 * AppPreferences, and flags names longer than 10 characters. Both preference reads block the
 * calling thread until they finish. Nothing in this class writes the switch or the name back.
 */
package app.account.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.syritia.blaetterkatalog.customer.emp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import prefs2.AppPreferences
import prefs2.ReadEmpLogoNameBlocking
import prefs2.ReadPreferenceBlockingJob
import prefs2.Translator
import viewbinding.PersonalizedLogoBinding

class PersonalizedLogoFragment: Fragment() {

    var binding: PersonalizedLogoBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Falls back to a new Translator built from the fragment's context; if the fragment has no
        // context, this throws.
        val translator = Translator.instance
            ?: Translator(context ?: throw RuntimeException("You must pass a context to create a new instance!!"))
        val hint =  translator.translate("Enter your name or nickname")
        binding?.inputLayout?.hint = hint

        translator.translateView(binding?.description)
        translator.translateView(binding?.switchMaterial)

        // runBlocking moves the read onto the IO dispatcher but still blocks the main thread until
        // it returns. With no stored value, the default true applies. The cast throws if the read
        // yields something other than a Boolean.
        binding?.switchMaterial?.isChecked = runBlocking(Dispatchers.IO) {
            return@runBlocking ReadPreferenceBlockingJob(
                AppPreferences.EMP_FONT_LOGO_ENABLED,
                true
            ).invoke()
        } as Boolean

        binding?.inputField?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Only the length is checked: a text of 11 characters sets the error, and deleting
                // back to 10 clears it.
                if (s.toString().count() > 10) {
                    val error = translator.translate("Only up to 10 letters, digits and spaces are allowed")
                    binding?.inputField?.error = error
                } else {
                    binding?.inputField?.error = null
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // The text listener is already attached, so the setText below fires onTextChanged, and a
        // stored name longer than 10 characters shows the error immediately.
        val currentName = runBlocking(Dispatchers.IO) { ReadEmpLogoNameBlocking(AppPreferences.EMP_FONT_LOGO_NAME, "").invoke() }
        // An empty result leaves the field as it was inflated.
        if (currentName.isNotEmpty()) {
            binding?.inputField?.setText(currentName)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.layout_settings_personalized_logo, container, false)

        // id tracks the view currently being searched, so the exception at the end names the first
        // missing view.
        var id = R.id.personalized_logo_description
        val description = ViewBindings.findChildViewById<TextView>(view, id)
        if (description != null) {
            id = R.id.personalized_logo_input
            val inputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, id)
            if (inputLayout != null) {
                id = R.id.personalized_logo_input_field
                val inputField = ViewBindings.findChildViewById<TextInputEditText>(view, id)
                if (inputField != null) {
                    id = R.id.personalized_logo_switch
                    val switchMaterial = ViewBindings.findChildViewById<SwitchMaterial>(view, id)
                    if (switchMaterial != null) {
                        // If the root is not a LinearLayout, this cast throws ClassCastException.
                        val root = view as LinearLayout
                        this.binding = PersonalizedLogoBinding(root, description, inputLayout, inputField, switchMaterial, 2)
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

}
