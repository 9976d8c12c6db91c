package model

/**
 * A formatted birthday (DD.MM.YYYY) and the cursor position that goes with it.
 */
data class BirthdayResult(val birthday: String, val cursor: Int)
