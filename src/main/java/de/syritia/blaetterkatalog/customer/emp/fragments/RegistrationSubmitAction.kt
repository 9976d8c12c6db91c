/*
 * Turns the registration form into a RegistrationBody when given a recaptcha token, then submits
 * it. Names and the mail-ads flag come from the fragment's fields, while the birthday, email,
 * passwords and terms are read from the bound views. The body goes to a SchedulerAction along with
 * a ResponseHandler and a ResponseCallback, and the fragment's activity progress is switched on.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.view.View
import android.widget.RadioButton

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody

import app.account.ui.SalutationSelectAction

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.NoSuchElementException

import prefs2.ResponseHandler
import prefs2.SessionManager

import app.screens.ResponseCallback

import app.transport.SchedulerAction

/**
 * A function object of type (String) -> Unit, so it can be passed wherever a callback that
 * receives the token is expected.
 */
class RegistrationSubmitAction(
    private val fragment: RegistrationFragment,
    private val deviceId: String
) : (String) -> Unit {

    override fun invoke(recaptcha: String) {
        val requestBody = RegistrationBody()
        requestBody.recaptcha = recaptcha

        // An empty deviceId leaves the body's field unset.
        if (deviceId.isNotEmpty()) {
            requestBody.deviceId = deviceId
        }

        // The salutation is set only when a radio button is checked; otherwise the body keeps its
        // default.
        if (fragment.binding?.inputSalutation != null && (fragment.binding?.inputSalutation?.checkedRadioButtonId != -1)) {
            val checkedRadioButtonId = fragment.binding!!.inputSalutation.checkedRadioButtonId
            // requireView throws if the fragment has no view, and the checked ID must belong to a
            // RadioButton.
            val view = fragment.requireView().findViewById<View>(checkedRadioButtonId) as RadioButton
            val salutationFilter = SalutationSelectAction(fragment, view)
            // Picks the first enum value that SalutationSelectAction accepts for this button, and
            // throws NoSuchElementException when none does.
            val selectedSalutation = RegistrationBody.SalutationEnum.values().firstOrNull {
                salutationFilter.invoke(it)
            } ?: throw NoSuchElementException("No value present")
            requestBody.salutation = selectedSalutation
        }

        if (fragment.firstName != "") {
            requestBody.firstName = fragment.firstName
        }
        if (fragment.lastName != "") {
            requestBody.lastName = fragment.lastName
        }

        fragment.binding?.let {
            if (it.textBirthday.editText?.text.toString() != "") {
                val dateString = it.textBirthday.editText?.text.toString()
                // Parsed with the default locale and time zone into epoch milliseconds, so
                // 29.02.1996 becomes local midnight of that day. A parse failure only prints the
                // stack trace and leaves birthday unset.
                val format: DateFormat = SimpleDateFormat("dd.MM.yyyy")

                try {
                    val date: Date = format.parse(dateString)!!
                    val timestamp: Long = date.getTime()
                    requestBody.birthday = timestamp
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (it.textEmail.editText?.text.toString() != "") {
                val emailString = it.textEmail.editText?.text.toString()
                // Email and passwords are read from the views and trimmed the same way as in
                // FieldTextWatcher.
                requestBody.email = emailString.trim { it <= ' ' }
            }

            if (it.textPassword.editText?.text.toString() != "") {
                val password = it.textPassword.editText?.text.toString()
                requestBody.password = password.trim { it <= ' ' }
            }

            if (it.textPasswordRepeat.editText?.text.toString() != "") {
                val passwordRepeat = it.textPasswordRepeat.editText?.text.toString()
                requestBody.passwordRepeat = passwordRepeat.trim { it <= ' ' }
            }
            // An unchecked box leaves termsAccepted at the body's default.
            if (it.termsInclude.cbCheckbox.isChecked) {
                requestBody.termsAccepted = true
            }
            requestBody.isContradictMailAds = fragment.contradictMailAds
        }

        val successCallback = ResponseHandler(fragment, 2, requestBody)
        val token = ResponseCallback(5, fragment)


        // When the fragment has no activity, no scheduler is built and nothing is submitted.
        val scheduler = fragment.activity?.let {
            SchedulerAction(SessionManager.getInstance(), requestBody, it,6)
        }
        if (scheduler != null) {
            scheduler.submit(successCallback, token)
        }

        fragment.setActivityProgress(true)
    }
}
