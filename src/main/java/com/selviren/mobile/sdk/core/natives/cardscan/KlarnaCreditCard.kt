package com.selviren.mobile.sdk.core.natives.cardscan

/**
 * A DTO class representing the credit card data
 */
data class KlarnaCreditCard(
    val cardNumber: String?,
    val expiryMonth: String?,
    val expiryYear: String?,
    val cvv: String?
)
