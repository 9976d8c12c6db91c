/*
 * Callback contract that receives one Result wrapping a value of type T.
 */
package app.callback

interface ResultCallback<T> {
    fun onResult(result: Result<T>)
}
