/*
 * Runs the registration form: it builds a RegistrationBinding from the inflated layout, translates
 * its labels, and attaches watchers and listeners to the inputs. As the user types,
 * FieldTextWatcher copies trimmed values into the fragment's fields, updates error texts and
 * password-rule icons, and then calls updateSubmitButtonState. updateSubmitButtonState enables the
 * submit button only when every check passes. BirthdayFormatter turns raw birthday digits into a
 * clamped DD.MM.YYYY string plus a cursor position, using the shared CALENDAR, and showFieldError
 * puts a message on the input that matches a field key. binding exists only between onCreateView
 * and onDestroyView, so uses of it go through null checks.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import de.syritia.blaetterkatalog.customer.emp.R

import binding.BrowserBinding
import binding.RegistrationBinding

import app.account.ui.CalendarClickListener
import app.account.ui.EmailFocusListener
import app.account.ui.EmpBaseFragment
import app.account.ui.FirstNameFocusListener
import app.account.ui.LastNameFocusListener
import app.account.ui.RegistrationFocusListener
import app.account.ui.RegistrationNewsletterListener
import app.account.ui.RegistrationRadioListener
import app.account.ui.RegistrationTermsListener

import listeners.RegistrationListener

import app.ui.ClickHandler

import model.BirthdayResult

import app.handlers.ClickDispatcher

import app.actions.ActionListener

import app.dialog.CustomDialogFragment

import app.screens.ClickHandler2

import clicks.AppClickListener

import prefs2.CrashReporting
import prefs2.Translator
import prefs2.trackContent

import validation.AppContextHolder

import androidx.viewbinding.ViewBindings as ViewLookup

import java.util.Calendar
import java.util.regex.Pattern

/**
 * Keeps the form's current values in plain public fields, so the watcher, the listeners and
 * RegistrationSubmitAction all read and write one shared state.
 */
class RegistrationFragment : EmpBaseFragment() {
    @JvmField
    var listener: RegistrationListener? = null
    @JvmField
    var binding: RegistrationBinding? = null
    @JvmField
    var showErrors = true
    /**
     * Trimmed email as last typed. FieldTextWatcher writes it, and updateSubmitButtonState and the
     * password name/email rule read it.
     */
    @JvmField
    var email = ""
    /**
     * Stored with leading and trailing characters up to space removed. The password rule icons are
     * checked against the untrimmed text instead.
     */
    var password = ""
    /**
     * Compared for exact equality with password in updateSubmitButtonState.
     */
    var passwordRepeat = ""
    /**
     * Set in onViewCreated from a translated placeholder and null until then.
     */
    var birthdayPattern: String? = null
    /**
     * Uses the shared Translator.instance when there is one. Otherwise it builds one from the
     * fragment's context when the fragment object is constructed, and throws RuntimeException if
     * that context is null.
     */
    @JvmField
    val translator: Translator = Translator.instance
        ?: Translator(context ?: throw RuntimeException("You must pass a context to create a new instance!!"))
    /**
     * Trimmed, with line separators removed. An empty value keeps the submit button disabled and
     * is left out of the request body.
     */
    @JvmField
    var firstName = ""
    @JvmField
    var pendingText = ""
    /**
     * RegistrationSubmitAction copies this into the request as isContradictMailAds.
     */
    @JvmField
    var contradictMailAds = false
    /**
     * Must be true, along with every field check, before updateSubmitButtonState enables
     * submission.
     */
    @JvmField
    var formValid = false
    /**
     * Trimmed and checked the same way as firstName.
     */
    @JvmField
    var lastName = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // For any host that is not a RegistrationListener, listener stays null, so every use of it must
        // allow null.
        try {
            listener = context as RegistrationListener
        } catch (castException: ClassCastException) {
            // The host does not implement RegistrationListener; the listener stays unset.
        }
    }

    override fun onSessionReset() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(
            R.layout.fragment_registration,
            container,
            false
        )
        // Each required view is looked up by ID. A missing one throws NullPointerException naming
        // the resource, so a layout change fails here rather than on first use.
        val btnRegistration: AppCompatButton =
            ViewLookup.findChildViewById(view, R.id.btn_registration) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.btn_registration
            )
            )
        // Looked up only to confirm it exists. onViewCreated fetches it again to attach its click
        // listener.
        ViewLookup.findChildViewById<ImageButton>(view, R.id.button_close) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.button_close
            )
            )
        ViewLookup.findChildViewById<Button>(view, R.id.button_toLogin) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.button_toLogin
            )
            )
        val inputBirthday: TextInputEditText =
            ViewLookup.findChildViewById(view, R.id.input_birthday) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.input_birthday
            )
            )
        val inputEmail: TextInputEditText =
            ViewLookup.findChildViewById(view, R.id.input_email) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.input_email
            )
            )
        val inputFirstName: TextInputEditText =
            ViewLookup.findChildViewById(view, R.id.input_firstName) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.input_firstName
            )
            )
        val inputLastName: TextInputEditText =
            ViewLookup.findChildViewById(view, R.id.input_lastName) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.input_lastName
            )
            )
        val inputPassword: TextInputEditText =
            ViewLookup.findChildViewById(view, R.id.input_password) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.input_password
            )
            )
        val inputPasswordRepeat: TextInputEditText =
            ViewLookup.findChildViewById(view, R.id.input_password_repeat) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.input_password_repeat
            )
            )
        val inputSalutation: RadioGroup =
            ViewLookup.findChildViewById(view, R.id.input_salutation) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.input_salutation
            )
            )
        // Checked for presence only. The individual rule rows are reached through their own IDs.
        ViewLookup.findChildViewById<LinearLayout>(view, R.id.password_rules) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.password_rules
            )
            )
        val pwRuleCombination: TextView =
            ViewLookup.findChildViewById(view, R.id.pw_rule_combination) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.pw_rule_combination
            )
            )
        val pwRuleLength: TextView =
            ViewLookup.findChildViewById(view, R.id.pw_rule_length) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.pw_rule_length
            )
            )
        val pwRuleLowerUpperCase: TextView =
            ViewLookup.findChildViewById(view, R.id.pw_rule_lower_upper_case) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.pw_rule_lower_upper_case
            )
            )
        val pwRuleNameEmail: TextView =
            ViewLookup.findChildViewById(view, R.id.pw_rule_name_email) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.pw_rule_name_email
            )
            )
        val pwRulePattern: TextView =
            ViewLookup.findChildViewById(view, R.id.pw_rule_pattern) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.pw_rule_pattern
            )
            )
        val radioCompany: RadioButton =
            ViewLookup.findChildViewById(view, R.id.radio_company) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.radio_company
            )
            )
        val radioMr: RadioButton =
            ViewLookup.findChildViewById(view, R.id.radio_mr) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.radio_mr
            )
            )
        val radioMs: RadioButton =
            ViewLookup.findChildViewById(view, R.id.radio_ms) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.radio_ms
            )
            )
        val rejectAdsInclude =
            ViewLookup.findChildViewById<View>(view, R.id.reject_ads_include) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.reject_ads_include
            )
            )
        // The included layout gets its own binding, which gives access to its checkbox and info
        // button.
        val rejectAdsIncludeBinding = BrowserBinding.bind(rejectAdsInclude)
        val salutationErrorText: TextView =
            ViewLookup.findChildViewById(view, R.id.salutation_error_text) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.salutation_error_text
            )
            )
        val termsErrorText: TextView =
            ViewLookup.findChildViewById(view, R.id.terms_error_text) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.terms_error_text
            )
            )
        val termsInclude =
            ViewLookup.findChildViewById<View>(view, R.id.terms_include) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.terms_include
            )
            )
        val termsIncludeBinding = BrowserBinding.bind(termsInclude)
        val textBirthday: TextInputLayout =
            ViewLookup.findChildViewById(view, R.id.text_birthday) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.text_birthday
            )
            )
        val textEmail: TextInputLayout =
            ViewLookup.findChildViewById(view, R.id.text_email) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.text_email
            )
            )
        val textFirstName: TextInputLayout =
            ViewLookup.findChildViewById(view, R.id.text_firstName) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.text_firstName
            )
            )
        val textHeader: MaterialTextView =
            ViewLookup.findChildViewById(view, R.id.text_header) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.text_header
            )
            )
        val textLastName: TextInputLayout =
            ViewLookup.findChildViewById(view, R.id.text_lastName) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.text_lastName
            )
            )
        val textPassword: TextInputLayout =
            ViewLookup.findChildViewById(view, R.id.text_password) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.text_password
            )
            )
        val textPasswordRepeat: TextInputLayout =
            ViewLookup.findChildViewById(view, R.id.text_password_repeat) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.text_password_repeat
            )
            )
        val textSalutation: TextView =
            ViewLookup.findChildViewById(view, R.id.text_salutation) ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(
                R.id.text_salutation
            )
            )
        // The layout's root must be a ScrollView. Any other root throws ClassCastException here.
        val scrollView = view as ScrollView

         // The arguments are positional, so their order must match RegistrationBinding's
         // constructor parameters. The ScrollView becomes the binding's root.
         binding = RegistrationBinding(
            scrollView, btnRegistration,
            inputBirthday, inputEmail, inputFirstName, inputLastName,
            inputPassword, inputPasswordRepeat, inputSalutation,
            pwRuleCombination, pwRuleLength, pwRuleLowerUpperCase,
            pwRuleNameEmail, pwRulePattern, radioCompany, radioMr,
            radioMs, rejectAdsIncludeBinding, salutationErrorText,
             termsErrorText, termsIncludeBinding, textBirthday, textEmail,
            textFirstName, textHeader, textLastName, textPassword,
            textPasswordRepeat, textSalutation
        )



        return scrollView
    }

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) {
        super.onViewCreated(view, bundle)
        // Each label's text or hint from the layout is used as the lookup key and replaced by its
        // translation, so the layout has to hold the untranslated source strings.
        binding?.let {
            it.textHeader.text = translator.translate( it.textHeader.text.toString())
            it.textSalutation.text = translator.translate( it.textSalutation.text.toString())
            it.radioMs.text = translator.translate( it.radioMs.text.toString())
            it.radioMr.text = translator.translate( it.radioMr.text.toString())
            it.radioCompany.text = translator.translate( it.radioCompany.text.toString())
            it.salutationErrorText.text = translator.translate( it.salutationErrorText.text.toString())
            it.textFirstName.hint = translator.translate( it.textFirstName.hint.toString())
            it.textLastName.hint = translator.translate( it.textLastName.hint.toString())
            it.textBirthday.hint = translator.translate( it.textBirthday.hint.toString())
            it.textEmail.hint = translator.translate( it.textEmail.hint.toString())
            it.textPasswordRepeat.hint = translator.translate( it.textPasswordRepeat.hint.toString())
            it.pwRuleLength.text = translator.translate( it.pwRuleLength.text.toString())
            it.pwRuleCombination.text = translator.translate( it.pwRuleCombination.text.toString())
            it.pwRuleLowerUpperCase.text = translator.translate( it.pwRuleLowerUpperCase.text.toString())
            it.textPassword.hint = translator.translate( it.textPassword.hint.toString())
            it.pwRuleNameEmail.text = translator.translate( it.pwRuleNameEmail.text.toString())
            it.pwRulePattern.text = translator.translate( it.pwRulePattern.text.toString())
            it.termsInclude.cbCheckbox.text = translator.translate( it.termsInclude.cbCheckbox.text.toString())
            it.btnRegistration.text = translator.translate( it.btnRegistration.text.toString())
        }

        // Translated birthday placeholder. birthdayPattern stays null until this line runs.
        birthdayPattern = translator.translate("DDMMYYYY")

        // Runs once before any listener is attached, so the button starts in a consistent state.
        // With empty names fieldsValid is false, so the form opens with submission disabled.
        updateSubmitButtonState()

        val birthdayTextWatcher = BirthdayTextWatcher(this)
        binding?.inputBirthday?.addTextChangedListener(birthdayTextWatcher)
        binding?.let { binding ->
            binding.inputFirstName.onFocusChangeListener = FirstNameFocusListener(binding, this)
            binding.inputLastName.onFocusChangeListener = LastNameFocusListener(binding, this)
            binding.inputBirthday.onFocusChangeListener = RegistrationFocusListener(binding, this)
            binding.inputEmail.onFocusChangeListener = EmailFocusListener(binding, this)
        }

        // Each text input gets its own FieldTextWatcher. The watcher finds out which input changed
        // by comparing view IDs, so these IDs must be distinct.
        binding?.let { binding ->
            binding.inputFirstName.addTextChangedListener(FieldTextWatcher(binding.inputFirstName))
            binding.inputLastName.addTextChangedListener(FieldTextWatcher(binding.inputLastName))
            binding.inputEmail.addTextChangedListener(FieldTextWatcher(binding.inputEmail))
            binding.inputPassword.addTextChangedListener(FieldTextWatcher(binding.inputPassword))
            binding.inputPasswordRepeat.addTextChangedListener(FieldTextWatcher(binding.inputPasswordRepeat))
            // FieldTextWatcher shows or hides the salutation error only when a name or the email
            // changes. Selecting a salutation goes to RegistrationRadioListener instead.
            binding.inputSalutation.setOnCheckedChangeListener(RegistrationRadioListener(this))
            // This checkbox gets its text here rather than from the layout. The source sentence is
            // passed to the translator as the key.
            binding.rejectAdsInclude.cbCheckbox.text = translator.translate("I object to the processing of my email address for advertising purposes by EMP for the purchase I have just made.")
            binding.rejectAdsInclude.cbCheckbox.setOnCheckedChangeListener(RegistrationTermsListener(this))
            binding.rejectAdsInclude.btnInfo.setOnClickListener(ClickHandler(12,this))
            binding.termsInclude.cbCheckbox.run {
                setOnCheckedChangeListener(
                    RegistrationNewsletterListener(
                        this@RegistrationFragment
                    )
                )
            }
            binding.termsInclude.btnInfo.setOnClickListener(AppClickListener(9, this))
            binding.btnRegistration.setOnClickListener(
                ClickHandler2(this, 4, binding)
            )
        }

        // These two buttons are looked up on the root view because the binding does not hold them.
        view.findViewById<Button>(R.id.button_toLogin).setOnClickListener(ActionListener(11, this))
        view.findViewById<ImageButton>(R.id.button_close).setOnClickListener(ClickDispatcher(12, this))

    }

    /**
     * Sets a green check (valid) or a red cross as the TextView's left compound drawable. The top,
     * right and bottom drawables are set to null.
     */
    private fun setValidationIcon(view: TextView, valid: Boolean) {
        val drawable: Drawable? = if (valid) {
            ResourcesCompat.getDrawable(resources, R.drawable.checkmark_green, null)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.close_red, null)
        }
        view.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    /**
     * One instance per input. onTextChanged branches on inputView's ID to decide which stored
     * value and which checks to update.
     */
    inner class FieldTextWatcher(inputView: TextInputEditText) : TextWatcher {
        val inputView: View = inputView

        /**
         * All the work happens here; beforeTextChanged and afterTextChanged do nothing.
         */
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // An exception in the validation is logged and returns early, which skips the button
            // update. The second try block lets the button update fail on its own without breaking
            // text entry.
            try {

                binding?.let { binding ->
                    if (inputView.id == binding.inputFirstName.id || inputView.id == binding.inputLastName.id || inputView.id == binding.inputEmail.id) {

                        if (inputView.id == binding.inputFirstName.id) {
                            // trim drops leading and trailing characters at or below space, and
                            // then any platform line separator inside is removed. For example, "
                            // Ab\n" becomes "Ab" where the separator is \n.
                            firstName = charSequence.toString().trim { it <= ' ' }.replace(System.getProperty("line.separator").orEmpty(), "")
                            // The error is cleared once text appears but never set here, so an
                            // empty name leaves any earlier error in place.
                            if (firstName.isNotEmpty()) {
                                binding.textFirstName.error = null
                            }
                        } else if (inputView.id == binding.inputLastName.id) {
                            lastName = charSequence.toString().trim { it <= ' ' }.replace(System.getProperty("line.separator").orEmpty(), "")
                            if (lastName.isNotEmpty()) {
                                binding.textLastName.error = null
                            }
                        } else if (inputView.id == binding.inputEmail.id) {
                            email = charSequence.toString().trim { it <= ' ' }
                            // Unlike the names, the email error clears only when the address
                            // passes isValidEmail.
                            if (AppContextHolder.isValidEmail(email)) {
                                binding.textEmail.error = null
                            }
                        }
                        binding.let {
                            // -1 means no radio button is checked, so the salutation error stays
                            // visible until one is chosen.
                            if (it.inputSalutation.checkedRadioButtonId == -1) it.salutationErrorText.visibility = View.VISIBLE else it.salutationErrorText.visibility = View.GONE
                        }
                        // A name or email change can change whether the stored password contains
                        // them, so this rule is checked again against the stored password.
                        setValidationIcon(
                            binding.pwRuleNameEmail,
                            AppContextHolder.containsNameOrEmail(
                                firstName,
                                lastName,
                                email,
                                password
                            )
                        )

                    } else if (inputView.id == binding.inputPassword.id) {
                        // The stored password is trimmed, but the checks below use the raw
                        // charSequence, so leading or trailing spaces count toward the length.
                        password = charSequence.toString().trim { it <= ' ' }

                        // Length must be 8 to 255 inclusive: 7 characters show the cross, and 8
                        // show the check.
                        setValidationIcon(
                            binding.pwRuleLength,
                            charSequence.length >= 8 && charSequence.length <= 255
                        )
                        setValidationIcon(
                            binding.pwRuleCombination,
                            AppContextHolder.hasLetterAndDigit(charSequence.toString())
                        )
                        // The two lookaheads need at least one lowercase and one uppercase ASCII
                        // letter anywhere. "abcD" passes and "abcd" fails.
                        setValidationIcon(
                            binding.pwRuleLowerUpperCase,
                            Pattern.compile("(?=.*[a-z])(?=.*[A-Z])").matcher(charSequence.toString()).find()
                        )
                        setValidationIcon(
                            binding.pwRuleNameEmail,
                            AppContextHolder.containsNameOrEmail(
                                firstName,
                                lastName,
                                email,
                                charSequence.toString()
                            )
                        )
                        setValidationIcon(
                            binding.pwRulePattern,
                            AppContextHolder.matchesPasswordPattern(charSequence.toString())
                        )
                        // The repeat field appears only once validateRegistration accepts the
                        // stored name, email and password.
                        binding.textPasswordRepeat.isVisible =
                            AppContextHolder.validateRegistration(
                                firstName,
                                lastName,
                                email,
                                password
                            )

                    } else if (inputView.id == binding.inputPasswordRepeat.id) {
                        // Only stored here. The match check happens in updateSubmitButtonState,
                        // which runs next.
                        passwordRepeat = charSequence.toString().trim { it <= ' ' }

                    }
                }

            } catch (e: Exception) {
                CrashReporting.log("TextWatcher failed for input validation")
                CrashReporting.logThrowable(e)
                return
            }

            try {
                updateSubmitButtonState()
            } catch (e: Exception) {
                CrashReporting.log("TextWatcher failed for input validation")
                CrashReporting.logThrowable(e)
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(editable: Editable) {

        }

    }

    // Formats the raw birthday input as DD.MM.YYYY and returns it with the new cursor position.
    object BirthdayFormatter {
        /**
         * With fewer than eight digits, old must be non-null and at least eight characters long,
         * because its tail fills the positions not yet typed; a null old throws. With eight or
         * more digits, only the first eight are used.
         */
        fun formatBirthday(old: String?, charSequence: CharSequence, tmpBirthday: String): BirthdayResult {
            // The pattern removes every non-digit, dots included, so "12.03.1985" and "12031985"
            // both give "12031985".
            val newString = Pattern.compile("[^\\d.]|\\.").matcher(charSequence.toString()).replaceAll("")
            val oldString = Pattern.compile("[^\\d.]|\\.").matcher(tmpBirthday).replaceAll("")
            // The cursor counts the digits, plus one dot after each complete pair within the first
            // four digits. 2 digits give 3, 3 give 4, 4 give 6, and 8 give 10.
            var cursorPosition = newString.length
            var i = 2
            while (i <= newString.length && i < 6) {
                cursorPosition++
                i += 2
            }

            // When the digits are unchanged, for example after a dot is deleted, the cursor moves
            // back one place.
            if (newString == oldString) {
                cursorPosition--
            }

            var result = newString

            // Example: digits "120" with old "DDMMYYYY" give "120MYYYY", which is shown as
            // "12.0M.YYYY".
            if (result.length < 8) {
                result += old!!.substring(result.length)
            } else {
                // With eight digits the values are parsed as numbers and clamped. Month 00 becomes
                // 1 and month 13 becomes 12.
                var day = result.substring(0, 2).toInt()
                var month = result.substring(2, 4).toInt()
                var year = result.substring(4, 8).toInt()

                month = when {
                    month < 1 -> 1
                    month > 12 -> 12
                    else -> month
                }

                // CALENDAR is shared and mutated here, so calls must not overlap. Day 1, month and
                // year are set before asking for the month's length, so leap years count and
                // today's day of the month cannot roll the date into the next month.
                CALENDAR[Calendar.DAY_OF_MONTH] = 1
                CALENDAR[Calendar.MONTH] = month - 1

                // Years are limited to the range 1900 through CURRENT_YEAR - 12, so 1850 becomes
                // 1900.
                if (year < 1900) {
                    year = 1900
                }
                if (year > CURRENT_YEAR - 12) {
                    year = CURRENT_YEAR - 12
                }

                CALENDAR[Calendar.YEAR] = year

                // The day is capped by the chosen month's length, and day 00 becomes 1. For
                // example, 31021996 yields 29.02.1996 because 1996 is a leap year.
                day = when {
                    day > CALENDAR.getActualMaximum(Calendar.DAY_OF_MONTH) -> CALENDAR.getActualMaximum(Calendar.DAY_OF_MONTH)
                    day < 1 -> 1
                    else -> day
                }

                // The year is at least 1900, so its %02d still writes four digits and result is
                // exactly eight characters.
                result = String.format("%02d%02d%02d", day, month, year)
            }

            // Both branches leave at least eight characters, whose slices become day, month and
            // year.
            val day = result.substring(0, 2)
            val month = result.substring(2, 4)
            val year = result.substring(4, 8)

            val formattedBirthday = String.format(
                "%s.%s.%s",
                day,
                month,
                year
            )

            // Negative positions, such as -1 from an empty input that did not change, are clamped
            // to 0.
            return BirthdayResult(formattedBirthday, if (cursorPosition < 0) 0 else cursorPosition)
        }
    }

    companion object {
        /**
         * Created once when the class loads and shared by every formatBirthday call.
         */
        @JvmField
        val CALENDAR: Calendar = Calendar.getInstance()

        /**
         * Read during companion initialisation, before formatBirthday can change CALENDAR's year,
         * and never updated after that.
         */
        val CURRENT_YEAR = CALENDAR[Calendar.YEAR]
    }

    /**
     * Shows errorMessage on the input named by field and returns true. For any other key it
     * changes nothing and returns false. Keys are matched exactly, and "username" goes to the
     * email layout.
     */
    fun showFieldError(
        field: String,
        errorMessage: String
    ): Boolean {
        when (field) {
            "username" -> {
                binding?.textEmail?.error = errorMessage
                return true
            }

            "password" -> {
                binding?.textPassword?.error = errorMessage
                return true
            }

            "passwordRepeat" -> {
                binding?.textPasswordRepeat?.error = errorMessage
                return true
            }

            "termsAccepted" -> {
               // Terms have no TextInputLayout, so the checkbox text turns red and the separate
               // error text is filled in and shown.
               binding?.termsInclude?.cbCheckbox?.setTextColor(resources.getColor(R.color.red, null))
                binding?.termsErrorText?.text = errorMessage
                binding?.termsErrorText?.visibility = View.VISIBLE
                return true
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Recomputes the repeat-password error and whether submission is allowed, using the stored
     * fields. Does nothing while binding is null.
     */
    fun updateSubmitButtonState() {

        binding?.let {
            val passwordMatch = password == passwordRepeat
            if (!passwordMatch) {
                // The mismatch error waits until the repeat is at least as long as the password
                // and at least 8 characters. With password "Abcdefg1", the repeat "Abcdefg" shows
                // nothing and "Abcdefg2" shows the error.
                if (passwordRepeat.length >= password.length && passwordRepeat.length>=8 ) {
                    binding?.textPasswordRepeat?.error = translator.translate("The password was not repeated correctly.")
                }
            }else{
                // Equal values clear the error, including both being empty at startup.
                binding?.textPasswordRepeat?.error = null
            }
            // Every check must hold: the passwords match, validateRegistration passes, the email
            // is valid, both names are non-empty, a salutation is chosen and formValid is true.
            val fieldsValid = (passwordMatch && AppContextHolder.validateRegistration(
                firstName,
                lastName,
                email,
                password
            ) && AppContextHolder.isValidEmail(email)
                    && firstName != "" && lastName != ""
                    && it.inputSalutation.checkedRadioButtonId != -1 && formValid)
            if (fieldsValid) {
                it.btnRegistration.isEnabled = true
                it.btnRegistration.isClickable = true
                it.btnRegistration.alpha = 1.0f
            } else {
                it.btnRegistration.isEnabled = false
                it.btnRegistration.isClickable = false
                it.btnRegistration.alpha = 0.5f
            }
        }
    }
    /**
     * A null error is replaced by a fixed code string. The title is translated, and the right
     * button uses the platform OK label with a CalendarClickListener.
     */
    fun buildErrorDialog(error: String?): CustomDialogFragment {
        val message: String = error ?: "ERROR:10101"
        return CustomDialogFragment.Builder().apply {
            headerType = 1
            title = this.translator.translate("Error")
            setMessage(message)
            setRightButton(getString(android.R.string.ok), CalendarClickListener())
        }.build()
    }

    /**
     * Tracks the registration as cancelled each time the view is destroyed. It then clears binding
     * so later callbacks find nothing through binding?.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        trackContent("regstatus_cancelled")
        binding = null

    }


}
