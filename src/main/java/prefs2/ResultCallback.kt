package prefs2

/**
 * Receives the result of a shop request once it has been handled.
 */
fun interface ResultCallback {
    fun accept(input: Any?)
}
