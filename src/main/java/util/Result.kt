/*
 * Holds either a success value or an error; fold passes the error to f or the value to g.
 */
package util

import assets.RemoteFetchErrorHandler
import assets.RemoteFetchSuccessHandler

sealed class Result<out E, out V>() {
    data class Value<out V>(val value: V) : Result<Nothing, V>()
    data class Error<out E>(val error: E) : Result<E, Nothing>()

    inline fun fold(f: RemoteFetchErrorHandler, g: RemoteFetchSuccessHandler) {
        when (this) {
            is Error -> f(error)
            is Value -> g(value)
        }
    }
}
