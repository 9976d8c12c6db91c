package prefs2

import io.reactivex.rxjava3.functions.Consumer

/**
 * Receives the result of a shop request once it has been handled: the Rx consumer that the
 * request's subscriber hands it on to.
 */
typealias ResultCallback = Consumer<Any>
