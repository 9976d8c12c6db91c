/*
 * Answers the WebView's card-scanning requests by launching a native scan activity and blocking
 * the requesting thread until a result comes back. scanCardNoAndExpirationResponse resets the
 * shared latch and scanResponse, registers itself with CardScanManager, starts
 * KlarnaCardScanStartActivity and waits. onCardScanResult then stores the result and counts the
 * latch down, which releases the wait. Support is checked on each request against the camera
 * features, the API feature flag and the cached configuration.
 */
package com.selviren.mobile.sdk.core.webview.client

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.webkit.WebResourceResponse
import analytics.AnalyticsEvent
import assets.AssetManager
import com.selviren.mobile.sdk.core.communication.CardScanResponseData
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigFile
import com.selviren.mobile.sdk.core.natives.cardscan.CardScanManager
import com.selviren.mobile.sdk.core.natives.cardscan.CardScanResult
import com.selviren.mobile.sdk.core.natives.cardscan.CardScanResultListener
import com.selviren.mobile.sdk.core.natives.cardscan.KlarnaCardScanStartActivity
import com.selviren.mobile.sdk.core.webview.cardscan.CardScanInterceptor
import app.sdk.component.EventLogUtils
import app.sdk.component.SdkComponent
import config.ConfigManager
import log.logError
import platform.ContextProvider
import java.util.concurrent.CountDownLatch

/**
 * WebViewClient that answers card scanning requests of the WebView
 */
internal open class CardScanWebViewClient(
    parentComponent: SdkComponent?,
    private val context: Context
) : CardScanInterceptor(parentComponent),

    CardScanResultListener {

    /**
     * Result of the current scan, cleared before each scan and set by onCardScanResult; volatile
     * because the callback and the waiting thread both use it.
     */
    @Volatile
    private var scanResponse: CardScanResponseData? = null
    /**
     * Released once per scan by onCardScanResult; a var so that a spent latch can be swapped for a
     * fresh one.
     */
    @Volatile
    private var scanLatch: CountDownLatch = CountDownLatch(1)

    /**
     * Function checks if card scanning is supported
     *
     * @return [Boolean] value after feature and configuration validation
     */
    private fun isCardScanningSupported(): Boolean {
        // Stays false if anything throws, so a failed check reports scanning as unsupported.
        var isSupported = false
        try {
            val androidContext = ContextProvider.context
            // A missing global context skips this first camera check; the constructor's context is
            // checked separately for FEATURE_CAMERA below.
            if (androidContext == null || androidContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                if (apiFeaturesManager?.isFeatureSupported("card-scanning", 1) == true) {
                    // Falls back to ConfigManager.getInstance(null) when no configManager is set.
                    val configFile = AssetManager.getCachedData(
                        configManager ?: ConfigManager.getInstance(null)
                    ) as ConfigFile?
                    if (configFile?.isCardScanningEnabled == true &&
                        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                    ) {
                        isSupported = true
                    }
                }
            }
        } catch (e: Throwable) {
            val message = "Failed to check if card scanning is supported, exception: ${e.message}"
            logError(message)
            EventLogUtils.logEvent(
                this,
                EventLogUtils.buildInternalErrorEvent(
                    eventName = "failedToCheckIfCardScanningIsSupported",
                    details = message,
                )
            )
        }
        return isSupported
    }

    /**
     * Returns null without launching anything when scanning is unsupported; otherwise the calling
     * thread waits until onCardScanResult counts the latch down.
     */
    override fun scanCardNoAndExpirationResponse(url: String?): WebResourceResponse? {
        if (isCardScanningSupported()) {
            try {
                EventLogUtils.logEvent(this, EventLogUtils.toLogEvent(AnalyticsEvent.CARD_SCANNING_REQUESTED))
                // A latch already released by an earlier scan is replaced before the scan starts,
                // so this wait blocks again.
                if (scanLatch.count == 0L) {
                    scanLatch = CountDownLatch(1)
                }
                scanResponse = null
                // The listener is added before the activity starts, so a result can reach
                // onCardScanResult.
                val scanResultListener = CardScanManager.getInstance()
                scanResultListener.addListener(this)
                KlarnaCardScanStartActivity.prepare(context)
                val intent = Intent(context, KlarnaCardScanStartActivity::class.java)
                intent.putExtra("session_id", analyticsManager?.event?.sessionId)
                context.startActivity(intent)
                // Blocks until the scan result arrives in onCardScanResult
                scanLatch.await()
            } catch (e: Throwable) {
                // After a failure the response is built from scanResponse, which was cleared
                // before the scan started.
                val message = "Failed to start card scanning, exception: ${e.message}"
                logError(message)
                EventLogUtils.logEvent(
                    this,
                    EventLogUtils.buildInternalErrorEvent(
                        eventName = "failedToProcessCardScanning",
                        details = message
                    )
                )
            }
        } else {
            return null
        }
        // Also reached after a caught failure, in which case scanResponse may still be null.
        return createCardScanResponse(url, scanResponse)
    }

    override fun onCardScanResult(result: CardScanResult?) {
        try {
            scanResponse = if (result != null) {
                CardScanResponseData(
                    null,
                    result.cardNumber,
                    result.expiryMonth,
                    result.expiryYear,
                    result.cardholderName
                )
            } else {
                // A null result still produces response data, with all five fields null.
                CardScanResponseData(null, null, null, null, null)
            }
        } catch (e: Throwable) {
            val message = "Failed to create card scanning result response, exception: ${e.message}"
            logError(message)
            EventLogUtils.logEvent(
                this,
                EventLogUtils.buildInternalErrorEvent(
                    eventName = "failedToProcessCardScanning",
                    details = message
                )
            )
        }
        // Runs even if building the response threw, so the waiting request thread is released once
        // this callback fires.
        scanLatch.countDown()
    }

    /**
     * Reports support with the same check that runs before a scan.
     */
    override fun cardScanningEnabledResponse(url: String?): WebResourceResponse? {
        return createCardScanEnabledResponse(url, isCardScanningSupported())
    }
}
