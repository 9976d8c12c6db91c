/*
 * Trampoline activity that launches KlarnaCardScanActivity for a result and turns the outcome into
 * analytics events and a CardScanNotifier publication. onCreate prepares the scanner and builds an
 * analytics manager tagged with the session id from the launching intent. It then forwards all of
 * that intent's extras plus the companion apiKey. onActivityResult publishes either the extracted
 * card or null and then finishes, so the activity lives only for one scan.
 */
package com.selviren.mobile.sdk.core.natives.cardscan

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics.AnalyticLogger
import analytics.AnalyticsEventType
import analytics.AnalyticsManager
import events.AnalyticsEvent
import logging.toLogRecord

class KlarnaCardScanStartActivity : Activity() {

    /**
     * Built in onCreate; sendAnalyticsEvent skips logging while it is null.
     */
    var analyticsManager: AnalyticsManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        prepareScanner(this)

        val sessionId = intent.getStringExtra(SessionExtras.SESSION_ID_KEY)

        analyticsManager =
            AnalyticsManager(
                null,
                AnalyticLogger(null, sessionId)
            )

        val cardIntent = Intent(this, KlarnaCardScanActivity::class.java)
        if (intent != null) {
            // Forwarding keeps session_id and any other caller extras available to the scanner
            // screen.
            cardIntent.putExtras(intent)
        }

        cardIntent.putExtra("apiKey", apiKey)
        // Launches only on first creation; after recreation the earlier request is still pending,
        // so launching again would open a second scanner.
        if (savedInstanceState == null) startActivityForResult(cardIntent, CARD_SCAN_REQUEST_CODE)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (isCardScanRequest(requestCode)) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val creditCardData = extractCardData(data)

                    // extractCardData returns null for a blank number, so this fires exactly when
                    // a card object exists.
                    if (creditCardData?.cardNumber.isNullOrBlank().not()) {
                        sendAnalyticsEvent(AnalyticsEventType.CARD_SCANNING_SUCCESS.toLogRecord())
                    }
                    // Both fields must be non-blank: month "04" with year "" logs no expiration
                    // event.
                    if (creditCardData?.expiryYear.isNullOrBlank().not() && creditCardData?.expiryMonth.isNullOrBlank().not()) {
                        // when expiration is detected
                        sendAnalyticsEvent(AnalyticsEventType.CARD_SCANNING_EXPIRATION_DETECTED.toLogRecord())
                    }

                    CardScanNotifier.getInstance().publishResult(creditCardData)
                }
                Activity.RESULT_CANCELED -> {
                    // When the card scan screen is closed manually.
                    sendAnalyticsEvent(AnalyticsEventType.CARD_SCANNING_CLOSED_BY_USER.toLogRecord())
                    CardScanNotifier.getInstance().publishResult(null)
                }
                51000 -> {
                    // When user does not accept permissions
                    sendAnalyticsEvent(AnalyticsEventType.CARD_SCANNING_PERMISSION_REJECTED.toLogRecord())
                    CardScanNotifier.getInstance().publishResult(null)
                }
                else -> {
                    CardScanNotifier.getInstance().publishResult(null)
                }
            }

            // Results for other request codes leave the activity open.
            finish()
        }
    }

    private fun extractCardData(data: Intent?): KlarnaCreditCard? {
        return data?.let { intent ->
            val number = intent.getStringExtra("cardNumber")
            val month = intent.getStringExtra("expiryMonth")
            val year = intent.getStringExtra("expiryYear")

            // A blank number yields no card at all, even if expiry fields were present; cvv is
            // never filled from the scan.
            if (number.isNullOrBlank()) {
                null
            } else
                KlarnaCreditCard(
                    cardNumber = number,
                    expiryMonth = month,
                    expiryYear = year,
                    cvv = null
                )
        }
    }

    private fun isCardScanRequest(requestCode: Int): Boolean {
        return requestCode == CARD_SCAN_REQUEST_CODE
    }

    private fun sendAnalyticsEvent(event: AnalyticsEvent.Builder) {
        analyticsManager?.let { manager ->
            manager.logEvent(event)
        }
    }

    companion object {
        private const val CARD_SCAN_REQUEST_CODE = 51234

        /**
         * Shared static value added to every scan intent; it must be set before this activity
         * starts, or a null extra is sent.
         */
        var apiKey: String? = null

        fun prepareScanner(context: Context) {
            com.getbouncer.cardscan.base.b_2.C(context)
        }
    }
}
