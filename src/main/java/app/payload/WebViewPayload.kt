/*
 * Describes a WebView by URL, instance id and window class name as a three-key string map under
 * the type webView.
 */
package app.payload

data class WebViewPayload(
    val webViewUrl: String?,
    val webViewInstanceId: String?,
    val windowClassName: String?
) : Payload {

    override fun toMap() =
        mutableMapOf(
            "webViewUrl" to webViewUrl,
            "webViewInstanceId" to webViewInstanceId,
            "windowClassName" to windowClassName
        )

    override val type = "webView"
}
