/*
 * A dialog that cannot be dismissed by the user, for picking an app instance and editing a
 * storefront password. The instance is a URL type plus a country, a flavor, a two-digit sandbox
 * number or a three-digit OSF number. onCreateView inflates the layout, checks that every required
 * view exists and builds the binding. onViewCreated runs after it: it fills four NumberPickers,
 * optionally preselects values from a "qr_code_url" argument, then mirrors viewModel state into
 * the views while the dialog is at least STARTED. Picker listeners and a TextWatcher feed input
 * back into the view model; click listeners receive this dialog.
 */
package app.jalrilio

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding.JalriLioBinding
import app.instanceconfig.AppLocale
import app.instanceconfig.InstanceUrlPatterns
import app.instanceconfig.SelectorViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.syritia.blaetterkatalog.customer.emp.startup.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import prefs2.AppPreferences

class SelectDevInstanceDialog : DialogFragment() {
    /**
     * Callback contract held in listener; onSelected takes a nullable instance name.
     */
    interface InstanceSelectionListener {
        fun onSelected(instanceName: String?)
        fun onCancel()
    }

    /**
     * Picker index i shows the number i+1 padded to two digits, so index 0 is "01" and index 24 is
     * "25".
     */
    @JvmField
    val twoDigitOptions = (1..25).map { "%02d".format(it) }
    /**
     * Fourteen entries padded to three digits: index 0 is "001", index 13 is "014".
     */
    @JvmField
    val threeDigitOptions = (1..14).map { "%03d".format(it) }

    /**
     * Enum order fixes the country picker's indices, so index n shows the languageCode of the n-th
     * AppLocale.
     */
    @JvmField
    val languages = AppLocale.values()
    /**
     * Flavor picker index 0 is "stg", index 1 is "dev".
     */
    @JvmField
    val urlFlavors = arrayOf("stg", "dev")
    /**
     * Scoped to this fragment and created on first access.
     */
    val viewModel: SelectorViewModel by viewModels()
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: JalriLioBinding
    @JvmField
    var listener: InstanceSelectionListener? = null

    init {
        // Back presses and outside touches will not close the dialog, so it must be dismissed in
        // code.
        isCancelable = false
    }

    companion object {
        const val ZERO_INDEX = 0
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the TextWatcher is added further down, so this initial text does not trigger
        // afterTextChanged.
        binding.storefrontPass.setText(viewModel.state.value.storefrontPass)

        binding.countrySelector.run {
            // minValue stays at its default 0, so the range 0..size-1 maps one to one onto
            // displayedValues.
            displayedValues = languages.map { it.languageCode }.toTypedArray()
            isEnabled = true
            maxValue = languages.size - 1
            setOnValueChangedListener(ArrayPickerListener(this@SelectDevInstanceDialog))
        }

        binding.flavorSelector.run {
            displayedValues = urlFlavors
            isEnabled = true
            maxValue = urlFlavors.size - 1
            setOnValueChangedListener(SecondArrayPickerListener(this@SelectDevInstanceDialog))
        }

        binding.sandboxSelector.run {
            displayedValues = twoDigitOptions.toTypedArray()
            isEnabled = true
            maxValue = twoDigitOptions.size - 1
            setOnValueChangedListener(ListPickerListener(this@SelectDevInstanceDialog))
        }

        binding.osfSelector.run {
            displayedValues = threeDigitOptions.toTypedArray()
            isEnabled = true
            maxValue = threeDigitOptions.size - 1
            setOnValueChangedListener(OtherListPickerListener(this@SelectDevInstanceDialog))
        }

        // Preselect the instance from a scanned QR code URL
        arguments?.getString("qr_code_url")?.let { url ->
            viewModel.setUrlType(
                urlType = when {
                    // Checks run in this order and the first match wins; a URL matching none of
                    // the patterns is treated as production.
                    InstanceUrlPatterns.sandbox.containsMatchIn(url) -> R.id.sandbox
                    InstanceUrlPatterns.osf.containsMatchIn(url) -> R.id.osf
                    InstanceUrlPatterns.devStg.containsMatchIn(url) -> R.id.dev_stg
                    else -> R.id.production
                }
            )
            // Branches on the urlType just stored, so extraction follows what setUrlType recorded;
            // production extracts nothing here.
            when (viewModel.state.value.urlType) {
                // Takes the first run of two digits anywhere in the URL, so a longer number such
                // as "123" yields "12".
                R.id.sandbox -> Regex("[0-9]{2}")
                    .find(url)
                    ?.value
                    ?.let { viewModel.setSandbox(it) }

                // First run of three digits, so "1234" yields "123".
                R.id.osf -> Regex("[0-9]{3}")
                    .find(url)
                    ?.value
                    ?.let { viewModel.setOsf(it) }

                R.id.dev_stg -> {
                    // Whichever of "dev" or "stg" appears first in the URL becomes the flavor.
                    Regex("dev|stg").find(url)?.value?.let { viewModel.setFlavor(it) }
                    // Group 1 is the two lowercase letters before one or more hyphens and the
                    // flavor, for example "de" from "de--stg".
                    val countryGroup = Regex("([a-z]{2})-+(stg|dev)").find(url)?.groups?.get(1)
                    // When no AppLocale has that languageCode, or the group is absent, the locale
                    // is left unchanged.
                    AppLocale.values().find {
                        it.languageCode == countryGroup?.value
                    }?.let { viewModel.setLocale(it) }
                }
            }
            // Path is the URL text before the first delimiter for the current state; without a
            // delimiter the whole URL is kept.
            val path = url.split(InstanceUrlPatterns.delimiterFor(viewModel.state.value)).first()
            viewModel.mutableState.update { state ->
                state.copy(
                    path = path
                )
            }
            // Runs after the dev_stg branch, so a lang parameter overrides any locale taken from
            // the country group. The !! below cannot fail because this stricter pattern matching
            // implies the looser one matches. A tag with no AppLocale falls back to DE.
            if (Regex("lang=([a-z]{2}_[A-Z]{2})").containsMatchIn(url)) {
                val localeMatch = Regex("[a-z]{2}_[A-Z]{2}").find(url)
                viewModel.setLocale(
                    AppLocale.values().find { localeMatch!!.value == it.localeTag }
                        ?: AppLocale.DE
                )
            }
        }

        lifecycleScope.launch {
            // Collection starts on every start and is cancelled on stop; StateFlow emits its
            // current value first, so views sync at once.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    binding.countrySelectorContainer.visibility = state.countryVisibility
                    binding.flavorSelectorContainer.visibility = state.flavorVisibility
                    binding.sandboxSelectorContainer.visibility = state.sandboxVisibility
                    binding.osfSelectorContainer.visibility = state.osfVisibility

                    binding.saveStorefrontPass.isEnabled = state.saveStorefrontPassEnabled
                    binding.copyStorefrontPass.isEnabled = state.copyStorefrontPassEnabled
                    binding.storefrontPass.isEnabled = state.storefrontPassEnabled

                    binding.submit.isEnabled = state.submitEnabled

                    // Unrecognised url types leave the field empty.
                    binding.jalriLio.setText(
                        when (state.urlType) {
                            R.id.production -> "Production"
                            R.id.osf -> "OSF Sandbox"
                            R.id.dev_stg -> "Development/Staging"
                            R.id.sandbox -> "EMP Sandbox"
                            else -> ""
                        }
                    )

                    // Index into the same list the picker displays; indexOf gives -1 when the
                    // value is absent. NumberPicker.setValue does not fire the value-change
                    // listener, so these writes do not feed back into the view model.
                    binding.countrySelector.value = languages.indexOf(state.environment)
                    binding.flavorSelector.value = urlFlavors.indexOf(state.flavor)
                    binding.sandboxSelector.value = twoDigitOptions.indexOf(state.sandbox)
                    binding.osfSelector.value =
                        threeDigitOptions.indexOf(state.osf)
                }
            }
        }

        // The number tells the shared listener class which action to run: 0 here and for jalriLio,
        // 1 for submit and latest.
        binding.qrScanButton
            .setOnClickListener(DialogButtonListener(this, 0))
        binding.jalriLio.setOnClickListener(PopupOrLocaleListener(this, 0))

        binding.storefrontPass.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    sequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                // Save is enabled only while the text differs from the stored password, so typing
                // back the saved value disables it again.
                override fun afterTextChanged(editable: Editable?) {
                    val text = editable.toString()
                    viewModel.mutableState.update { state ->
                        state.copy(
                            storefrontPass = text,
                            saveStorefrontPassEnabled = text != AppPreferences.getStorefrontPass()
                        )
                    }
                }
            }
        )

        binding.copyStorefrontPass.setOnClickListener(CopyPasswordClickListener(this))

        binding.saveStorefrontPass.setOnClickListener(DataSaveListener(this))

        binding.submit.setOnClickListener(DialogButtonListener(this, 1))
        binding.latest.setOnClickListener(PopupOrLocaleListener(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the DialogFragment attaches the returned view itself.
        val inflatedView = inflater.inflate(R.layout.layout_instance_selector, container, false)

        // Fails with the resource name of the first view missing from the layout
        fun <T : View> findRequiredView(id: Int): T =
            inflatedView.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(inflatedView.resources.getResourceName(id))
                )

        val copyStorefrontPass = findRequiredView<MaterialButton>(R.id.copyStorefrontPass)
        val countrySelector = findRequiredView<NumberPicker>(R.id.country_selector)
        val countrySelectorContainer = findRequiredView<LinearLayout>(R.id.country_selector_container)
        // Looked up only to fail early if missing; the view is not kept.
        findRequiredView<MaterialTextView>(R.id.dialogHeaderTitle)
        val flavorSelector = findRequiredView<NumberPicker>(R.id.flavor_selector)
        val flavorSelectorContainer = findRequiredView<LinearLayout>(R.id.flavor_selector_container)
        val jalriLio = findRequiredView<EditText>(R.id.instance_selector)
        findRequiredView<TextInputLayout>(R.id.instance_selector_container)
        val latest = findRequiredView<MaterialButton>(R.id.latest)
        findRequiredView<LinearLayout>(R.id.options_container)
        val osfSelector = findRequiredView<NumberPicker>(R.id.osf_selector)
        val osfSelectorContainer = findRequiredView<LinearLayout>(R.id.osf_selector_container)
        findRequiredView<LinearLayout>(R.id.qr_container)
        val qrScanButton = findRequiredView<MaterialTextView>(R.id.qrScanButton)
        val sandboxSelector = findRequiredView<NumberPicker>(R.id.sandbox_selector)
        val sandboxSelectorContainer = findRequiredView<LinearLayout>(R.id.sandbox_selector_container)
        val saveStorefrontPass = findRequiredView<MaterialButton>(R.id.saveStorefrontPass)
        findRequiredView<LinearLayout>(R.id.storefront_container)
        findRequiredView<MaterialTextView>(R.id.storefrontHeader)
        val storefrontPass = findRequiredView<TextInputEditText>(R.id.storefrontPass)
        val submit = findRequiredView<MaterialButton>(R.id.submit)

        // The layout root must be a ScrollView or the cast throws; the arguments are positional,
        // so their order must match the binding's constructor.
        binding =
            JalriLioBinding(
                inflatedView as ScrollView,
                copyStorefrontPass,
                countrySelector,
                countrySelectorContainer,
                flavorSelector,
                flavorSelectorContainer,
                jalriLio,
                latest,
                osfSelector,
                osfSelectorContainer,
                qrScanButton,
                sandboxSelector,
                sandboxSelectorContainer,
                saveStorefrontPass,
                storefrontPass,
                submit
            )
        return binding.root
    }
}
