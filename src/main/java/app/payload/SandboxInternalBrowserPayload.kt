/*
 * Payload of type sandboxedInternalBrowser whose map holds a single url entry, which may be null.
 */
package app.payload

data class SandboxInternalBrowserPayload(val url: String?) : Payload {

  override val type: String = "sandboxedInternalBrowser"

  override fun toMap(): Map<String, String?> = mapOf("url" to url)
}
