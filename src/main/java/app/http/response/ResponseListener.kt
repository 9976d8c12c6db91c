/*
 * Subclasses supply a predicate over a ResponseModel and a handler for it.
 */
package app.http.response

abstract class ResponseListener {
    abstract fun onResponse(response: ResponseModel)
    abstract fun canHandle(response: ResponseModel): Boolean
}
