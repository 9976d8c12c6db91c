/*
 * Callback contract that receives a single Throwable reported as an error.
 */
package app.callback

interface ErrorCallback {
    fun onError(throwable: Throwable)
}
