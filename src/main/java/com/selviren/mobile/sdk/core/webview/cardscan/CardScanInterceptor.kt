package com.selviren.mobile.sdk.core.webview.cardscan

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.sdk.component.EventLogUtils
import app.sdk.component.SdkComponent
import com.selviren.mobile.sdk.core.communication.CardScanEnabledPayload
import com.selviren.mobile.sdk.core.communication.LoginTask
import com.selviren.mobile.sdk.core.webview.client.BaseWebViewClient
import logging.logError
import util.Json
import java.io.ByteArrayInputStream

/**
 * Base class for PGW interceptors that need to support Card Scan.
 */
internal abstract class CardScanInterceptor(sdkComponent: SdkComponent) : BaseWebViewClient(sdkComponent) {

    /**
     * The domains that the Referer's and the origin's hosts must match against.
     */
    private val allowedDomains = arrayOf("selviren.com", "klarna.net", "klarnacdn.net")

    /**
     * Perform the intercept logic on the url/request url.
     *
     * @param url the url that had a request made for it.
     * @param request the request to be able to check the Referer Header.
     *
     * @return a [WebResourceResponse] or null if request wasn't matched.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleRequest(
        url: String?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        // Any exception from parsing or from the subclass response builders is logged here, and
        // the method returns null so the WebView handles the request normally.
        try {
            val parsedUrl = Uri.parse(url)

            // Both checks must pass. On the pre-Lollipop path the request is null, so
            // isAllowedReferer is false and card scan calls are never intercepted there.
            if (url?.contains("pgw-in-app-sdk-bridge") == true && request.isAllowedReferer(parsedUrl)) {
                val urlSegments = parsedUrl.pathSegments
                // Path segments are matched exactly, and scanCardNoAndExpiration is checked before
                // cardScanningEnabled.
                return if (urlSegments.contains("scanCardNoAndExpiration")) {
                    scanCardNoAndExpirationResponse(parsedUrl.getQueryParameter("id"))
                } else if (urlSegments.contains("cardScanningEnabled")) {
                    cardScanningEnabledResponse(parsedUrl.getQueryParameter("id"))
                } else {
                    // Not a card scanning call, [shouldInterceptRequest] falls back to the default handling.
                    null
                }
            }
        } catch (throwable: Throwable) {
            val message = "Failed to parse url for pgw, exception: ${throwable.message}"
            logError(message)
            EventLogUtils.logEvent(
                this,
                EventLogUtils.buildInternalErrorEvent("failedToProcessCardScanning", message),
            )
        }
        return null
    }

    /**
     * Intercept request on lower API previous than Android 5.0 (Lollipop).
     */
    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        // Passes no request, so handleRequest always returns null here and the default handling
        // always runs.
        return handleRequest(url, null) ?: super.shouldInterceptRequest(view, url)
    }

    /**
     * Intercept request on Lollipop and above.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        return handleRequest(request?.url?.toString(), request) ?: super.shouldInterceptRequest(view, request)
    }

    /**
     * Check if the url is an https uri.
     *
     * @return true if the uri is https otherwise false.
     */
    private fun Uri?.isHttpsUri(): Boolean = this?.scheme == "https"

    /**
     * Check if the Referer header and, when present, the origin querystring conform against the [allowedDomains]'s.
     *
     * @param request the request to be able to check the Referer Header.
     * @param parsedUrl the [parsedUrl] implementations can use to extract values.
     *
     * @return true if every checked host is within one of the allowed domains.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun WebResourceRequest?.isAllowedReferer(parsedUrl: Uri): Boolean {
        // Early exit on no requests.
        if (this == null) return false

        try {
            // Collects the Referer host and, if present, the origin host. Each must equal an
            // allowed domain or be a subdomain of one: pay.selviren.com passes, notklarna.com fails.
            val origins = mutableListOf<String>()

            // A missing Referer header makes Uri.parse throw, so refererUri becomes null and the
            // request is rejected.
            val refererUri = try {
                Uri.parse(requestHeaders?.get("Referer"))
            } catch (ignored: Throwable) {
                null
            }
            if (refererUri == null) {
                // The Referer is missing, we exit.
                return false
            }
            val refererHost = refererUri.host
            // Plain http and host-less Referers are rejected, so only https pages on the allowed
            // domains can reach the bridge.
            if (refererHost == null || !refererUri.isHttpsUri()) {
                // The Referer host is missing or isn't https, we exit.
                return false
            }
            origins += refererHost

            // An absent origin parameter makes Uri.parse throw, leaving originUri null, so only
            // the Referer is checked. A present origin must pass the same https and host checks.
            val originUri = try {
                Uri.parse(parsedUrl.getQueryParameter("origin"))
            } catch (ignored: Throwable) {
                null
            }
            if (originUri != null) {
                val originHost = originUri.host
                if (originHost == null || !originUri.isHttpsUri()) {
                    // The origin host is missing or isn't https, we exit.
                    return false
                }
                origins += originHost
            }

            if (origins.size == 0) {
                return false
            }

            // Filter out origins that isn't allowed.
            val validOrigins = origins.filterNot { originHost ->
                // True if no allowed domain matches.
                allowedDomains.any { allowingDomain ->
                    originHost == allowingDomain || originHost.endsWith(".$allowingDomain")
                }.not()
            }
            // Every origin has to be allowed.
            return validOrigins.size == origins.size
        } catch (throwable: Throwable) {
            // Any unexpected failure during the check rejects the request rather than allowing it.
            val message = "Failed to parse the origin url in pgw request, exception: ${throwable.message}"
            this@CardScanInterceptor.logError(message)
            EventLogUtils.logEvent(
                this@CardScanInterceptor,
                EventLogUtils.buildInternalErrorEvent("failedToParseOriginCardScanning", message),
            )
            return false
        }
    }

    /**
     * Create response for scanCardNoAndExpiration API.
     *
     * @param id Id of the request
     */
    abstract fun scanCardNoAndExpirationResponse(id: String?): WebResourceResponse?

    /**
     * Create response for cardScanningEnabled API.
     *
     * @param id Id of the request
     */
    abstract fun cardScanningEnabledResponse(id: String?): WebResourceResponse?

    /**
     * Creates the response for cardScanningEnabled API call.
     *
     * @param enabled Whether card scanning is supported, true or false.
     */
    fun createCardScanEnabledResponse(id: String?, enabled: Boolean): WebResourceResponse? {
        return try {
            // The payload is encoded as UTF-8, which must match the "utf-8" encoding declared on
            // the response.
            val payload = Json.toJson(CardScanEnabledPayload(id, enabled)).toByteArray(Charsets.UTF_8)
            val response = ByteArrayInputStream(payload)

            WebResourceResponse("application/json", "utf-8", response)
        } catch (throwable: Throwable) {
            val message = "Failed to create card scan enabled response, exception: ${throwable.message}"
            logError(message)
            EventLogUtils.logEvent(
                this@CardScanInterceptor,
                EventLogUtils.buildInternalErrorEvent("failedToCheckIfCardScanningIsSupported", message),
            )
            null
        }
    }

    /**
     * Creates the response for scanCardNoAndExpiration API call.
     *
     * @param task The login task (could be a success or error). If null, a task holding only the id is sent.
     */
    fun createCardScanResponse(id: String?, task: LoginTask?): WebResourceResponse? {
        // Mutates the caller's task so the JSON echoes the request id. A null task still yields a
        // response carrying only the id.
        task?.id = id
        return try {
            val payload = Json.toJson(task ?: LoginTask(id = id)).toByteArray(Charsets.UTF_8)
            val response = ByteArrayInputStream(payload)

            WebResourceResponse("application/json", "utf-8", response)
        } catch (throwable: Throwable) {
            val message = "Failed to create card scanning response, exception: ${throwable.message}"
            logError(message)
            EventLogUtils.logEvent(
                this@CardScanInterceptor,
                EventLogUtils.buildInternalErrorEvent("failedToProcessCardScanning", message),
            )
            null
        }
    }
}
