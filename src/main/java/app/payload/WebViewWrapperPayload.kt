/*
 * Reports a WebView wrapper's instance id as a one-key map under the type webViewWrapper.
 */
package app.payload

internal class WebViewWrapperPayload(val instanceId: String?) : Payload {
    override val type = "webViewWrapper"

    override fun toMap() = mutableMapOf("instanceId" to instanceId)
}
