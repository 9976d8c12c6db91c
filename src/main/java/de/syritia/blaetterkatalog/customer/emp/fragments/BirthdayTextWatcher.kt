/*
 * Reformats a birthday input while the user types. Each edit passes the fragment's pattern, the
 * new text and the previous result to the fragment's birthday formatter. The formatted text is
 * written back into the input, and the cursor is placed. The last written value is kept so that
 * the edit caused by its own setText call is ignored.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import model.BirthdayResult

class BirthdayTextWatcher internal constructor(private val fragment: RegistrationFragment) :
    TextWatcher {
    private var lastText = ""
    private var birthdayObject: BirthdayResult? = null
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
    @SuppressLint("DefaultLocale")
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // The setText call below triggers this method again, and this check makes that second call
        // return at once. No formatting happens until the fragment's showErrors flag is true.
        if (charSequence.toString() == lastText || !fragment.showErrors) {
            return
        }
        // If the formatter throws, the result is an empty birthday with cursor 0, so the field is
        // cleared.
        birthdayObject = try {
            RegistrationFragment.BirthdayFormatter.formatBirthday(fragment.birthdayPattern, charSequence, lastText)
        } catch (error: Exception) {
            charSequence.toString()
            BirthdayResult("", 0)
        }
        val value = birthdayObject!!.birthday
        fragment.pendingText = value
        lastText = birthdayObject!!.birthday
        if (fragment.binding != null && fragment.binding!!.inputBirthday != null) {
            fragment.binding!!.inputBirthday!!.setText(birthdayObject!!.birthday)
        }
        if (fragment.binding != null && fragment.binding!!.inputBirthday != null) {
            val position = birthdayObject!!.cursor
            val length = birthdayObject!!.birthday.length
            // The cursor is clamped to the text length. For example, a cursor of 8 on a
            // 5-character result gives selection 5.
            fragment.binding!!.inputBirthday!!.setSelection(if (position > length) length else position)
        }
    }

    override fun afterTextChanged(editable: Editable) {}
}
