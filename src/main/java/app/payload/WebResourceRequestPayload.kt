/*
 * Captures an Android WebResourceRequest as a string map under the type webResourceRequest,
 * holding the URL, frame, redirect, gesture, method and header details. The factory reads each
 * value from the request through safe calls, so a null request still yields a payload, with null
 * fields. Headers are turned into JSON text before they are stored. toMap then turns the booleans
 * into strings.
 */
package app.payload

import android.webkit.WebResourceRequest
import util.Json

data class WebResourceRequestPayload(
    val url: String?,
    val isForMainFrame: Boolean?,
    val isRedirect: Boolean?,
    val hasGesture: Boolean?,
    val method: String?,
    val requestHeaders: String?
) : Payload {

    override fun toMap() =
        mutableMapOf(
            "url" to url,
            "isForMainFrame" to isForMainFrame?.toString(),
            "isRedirect" to isRedirect?.toString(),
            "hasGesture" to hasGesture?.toString(),
            "method" to method,
            "headers" to requestHeaders
        )

    override val type = "webResourceRequest"

    object WebResourceRequestPayloadFactory {
        /**
         * Each value is read with a safe call, so no field access runs on a null request.
         */
        fun create(request: WebResourceRequest?): WebResourceRequestPayload {
            val isRedirect = request?.isRedirect
            val url = request?.url?.toString()
            val isForMainFrame = request?.isForMainFrame
            val hasGesture = request?.hasGesture()
            val method = request?.method
            // Headers are stored as a String, not a map, and toMap emits them under the key
            // headers rather than requestHeaders.
            val jsonHeaders = Json.toJsonOrNull(request?.requestHeaders, false)

            return WebResourceRequestPayload(
                url,
                isForMainFrame,
                isRedirect,
                hasGesture,
                method,
                jsonHeaders
            )
        }
    }
}
