/*
 * Process-wide holder that relays card scan results to registered observers. getInstance lazily
 * creates one shared instance, and addObserver registers each observer once. publishResult stores
 * the latest result, which may be null, and pushes it synchronously to every observer in the order
 * they were added.
 */
package com.selviren.mobile.sdk.core.natives.cardscan

class CardScanNotifier {

    private var lastResult: KlarnaCreditCard? = null

    private val observers = ArrayList<CardScanObserver>()

    private fun notifyObservers() {
        // Observers must not call addObserver or clearObservers from inside this callback, because
        // the list is being iterated here.
        for (observer in observers) {
            observer.onCardScanResult(lastResult)
        }
    }

    fun publishResult(result: KlarnaCreditCard?) {
        this.lastResult = result
        notifyObservers()
    }

    fun addObserver(observer: CardScanObserver) {
        if (!observers.contains(observer)) {
            observers.add(observer)
        }
    }

    fun clearObservers() {
        observers.clear()
    }

    companion object {

        private var instance: CardScanNotifier? = null

        /**
         * Lock to guard the reference to the instance
         */
        @Synchronized
        private fun ensureInstance() {
            if (instance == null) {
                instance = CardScanNotifier()
            }
        }

        /**
         * Instance getter
         */
        @JvmStatic
        fun getInstance(): CardScanNotifier {
            if (instance == null) {
                ensureInstance()
            }
            return instance!!
        }
    }
}
