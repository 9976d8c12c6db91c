/*
 * Three availability states, each carrying its lowercase string form.
 */
package util

enum class Availability(val value: String) {
    AVAILABLE("available"),
    UNCERTAIN("uncertain"),
    UNAVAILABLE("unavailable")
}
