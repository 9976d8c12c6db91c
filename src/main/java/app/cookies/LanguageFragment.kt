/*
 * Lets the user pick the app language on a welcome page. A NumberPicker shows the entries of
 * locales_language_name, and the locales_locale array holds the locale code at the same index.
 * When the view is created, the picker starts at the saved locale if the host returns one, or else
 * at the system default. That starting choice is stored through the host's AppStarterInterface
 * right away.
 */
package app.cookies

import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding2.PickerBinding
import de.syritia.blaetterkatalog.customer.emp.welcome.R
import java.util.Locale
import androidx.viewbinding.ViewBindings

internal class LanguageFragment : Fragment() {
    var binding: PickerBinding? = null
    /**
     * Locale codes in picker order; assigned in onViewCreated and must be set before indexOfLocale
     * or saveLocale run.
     */
    lateinit var locales: Array<String>
    lateinit var appStarterInterface: AppStarterInterface
    var picker: NumberPicker? = null
    @JvmField
    var vibrator: Vibrator? = null

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)

        try {
            // If the host is not an AppStarterInterface this field stays uninitialized, and
            // onViewCreated and saveLocale read it, so they rely on this cast having succeeded.
            appStarterInterface = context as AppStarterInterface
        } catch (e: ClassCastException) {
            // The host does not implement AppStarterInterface
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.layout_welcome_language, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.languageNextButton
        // Each lookup first stores its id in id, so the exception after the chain names the first
        // view not found; the header image and welcome text are checked but not kept in the
        // binding.
        val confirmButton = ViewBindings.findChildViewById<View>(view, R.id.languageNextButton) as AppCompatButton?
        if (confirmButton != null) {
            id = R.id.languagePicker
            val numberPicker = ViewBindings.findChildViewById<View>(view, R.id.languagePicker) as NumberPicker?
            if (numberPicker != null) {
                id = R.id.languageSkipLink
                val label = ViewBindings.findChildViewById<View>(view, R.id.languageSkipLink) as AppCompatTextView?
                if (label != null) {
                    id = R.id.welcomeLanguageHeaderImage
                    if ((ViewBindings.findChildViewById<View>(view, R.id.welcomeLanguageHeaderImage) as AppCompatImageView?) != null) {
                        id = R.id.welcomeLanguageText
                        if ((ViewBindings.findChildViewById<View>(view, R.id.welcomeLanguageText) as AppCompatTextView?) != null) {
                            val root = view as ConstraintLayout
                            binding = PickerBinding(root, confirmButton, numberPicker, label)
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.label?.setOnClickListener(PrivacyOnClickListener(this, 1))

        binding?.confirmButton?.setOnClickListener(PrivacyButtonListener(this, 1))

        locales = resources.getStringArray(R.array.locales_locale)

        picker = binding?.picker
        val displayedValues = resources.getStringArray(R.array.locales_language_name)

        picker?.minValue = 0
        // The range is the index range of the name array, so seven names give values 0 to 6.
        picker?.maxValue = displayedValues.count() - 1
        picker?.displayedValues = displayedValues
        picker?.wrapSelectorWheel = false

        // Set the default Value
        val current = Locale.getDefault().toString()
        // Locale.toString gives forms such as de_DE, the underscore form that indexOfLocale
        // compares against.
        var defaultLocation = indexOfLocale(current)

        // Overwrite the default value by the saved one
        if (context != null) {
            // A saved locale, when present, replaces the system default entirely. A null result
            // keeps the system default.
            val saved = appStarterInterface.getSavedLocale(requireContext())
            if (saved != null) {
                defaultLocation = indexOfLocale(saved)
            }
        }

        // Stores the starting choice at once, so a locale is saved even if the user never moves
        // the picker.
        saveLocale(defaultLocation)

        picker?.value = defaultLocation

        picker?.setOnValueChangedListener(PickerValueListener(this))

        picker?.setOnScrollListener(ScrollVibrationListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (activity != null) {
            vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }
    }

    /**
     * Linear search that returns the first index whose entry equals the code; nb_NO and nn_NO are
     * both mapped to no_NO first, so either system setting selects a no_NO entry.
     */
    fun indexOfLocale(locale: String): Int {
        val adjustedLocale = when (locale) {
            "nb_NO", "nn_NO" -> "no_NO"
            else -> locale
        }

        for (i in locales.indices) {
            if (locales[i] == adjustedLocale) {
                return i
            }
        }

        // This fallback is used as a picker value and an array index unchanged, so both arrays
        // need at least six entries.
        return 5 // Language is not available
    }

    fun saveLocale(index: Int) {
        if (context != null) {
            // Throws if index is outside locales, so callers pass values within the picker range.
            appStarterInterface.saveLocale(requireContext(), locales[index])
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
