/*
 * Callback that receives each action, and its optional source, published by
 * InternalBrowserObservable.
 */
package com.selviren.mobile.sdk.core.natives.browser

internal interface InternalBrowserObserver {
    fun onBrowserEvent(action: String, source: String?)
}
