package validation

import android.util.Patterns
import java.util.Locale

/**
 * The registration form's checks. Each password check returns true when the rule is met, as the
 * rule icons show it.
 */
object AppContextHolder {
    @JvmStatic
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    @JvmStatic
    fun hasLetterAndDigit(password: String): Boolean =
        password.any { it.isLetter() } && password.any { it.isDigit() }

    /** The rule "not your name or e-mail address": none of the filled ones is part of the password. */
    @JvmStatic
    fun containsNameOrEmail(firstName: String, lastName: String, email: String, password: String): Boolean {
        val lowerPassword = password.lowercase(Locale.ROOT)
        return listOf(firstName, lastName, email).none {
            it.isNotBlank() && lowerPassword.contains(it.trim().lowercase(Locale.ROOT))
        }
    }

    /** The rule "no simple patterns": no character three times in a row. */
    @JvmStatic
    fun matchesPasswordPattern(password: String): Boolean = !Regex("(.)\\1\\1").containsMatchIn(password)

    /** All password rules of the form are met. */
    @JvmStatic
    fun validateRegistration(firstName: String, lastName: String, email: String, password: String): Boolean =
        password.length in 8..255 && hasLetterAndDigit(password) &&
            Regex("(?=.*[a-z])(?=.*[A-Z])").containsMatchIn(password) &&
            containsNameOrEmail(firstName, lastName, email, password) && matchesPasswordPattern(password)
}
