/*
 * Shared publish/subscribe hub for browser actions. publish records the latest action and source
 * and then calls every registered observer with them. addObserver registers each observer at most
 * once and can optionally replay the recorded action to a newcomer. getInstance creates the
 * instance on first use and returns the same one afterwards.
 */
package com.selviren.mobile.sdk.core.natives.browser

internal class InternalBrowserObservable {

    /**
     * Kept after notification so addObserver can replay it. It is replaced only by the next
     * publish.
     */
    private var action: String? = null
    private var source: String? = null

    private val observers = arrayListOf<InternalBrowserObserver>()

    private fun notifyObservers() {
        // Nothing is delivered before the first publish, because action starts as null.
        action?.let { action ->
            val currentSource = source
            // Iterating over a copy lets an observer register others during its callback without
            // disturbing this loop.
            val observers = observers.toList()
            observers.forEach { observer ->
                observer.onBrowserEvent(action, currentSource)
            }
        }
    }

    fun publish(action: String, source: String? = null) {
        this.action = action
        this.source = source
        notifyObservers()
    }

    fun addObserver(observer: InternalBrowserObserver, notifyIfActive: Boolean = false) {
        if (!observers.contains(observer)) {
            observers.add(observer)
            if (notifyIfActive) {
                action?.let { action ->
                    observer.onBrowserEvent(action, source)
                }
            }
        }
    }

    /**
     * Removes every observer but keeps the last action and source.
     */
    fun clearObservers() {
        observers.clear()
    }

    companion object {
        private var instance: InternalBrowserObservable? = null

        fun getInstance(): InternalBrowserObservable {
            if (instance == null) {
                instance = InternalBrowserObservable()
            }
            return instance as InternalBrowserObservable
        }
    }
}
