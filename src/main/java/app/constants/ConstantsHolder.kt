/*
 * Holds a single compile-time Int constant, DEFAULT_VALUE, equal to zero.
 */
package app.constants

object ConstantsHolder {

    const val DEFAULT_VALUE = 0
}
