/*
 * Receives each published scan; null means no card was obtained.
 */
package com.selviren.mobile.sdk.core.natives.cardscan

interface CardScanObserver {
    fun onCardScanResult(result: KlarnaCreditCard?)
}
