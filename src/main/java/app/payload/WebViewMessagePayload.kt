/*
 * Turns a message between sender and receiver into a string map under the type webViewMessage,
 * adding each param as its own entry.
 */
package app.payload

data class WebViewMessagePayload private constructor(
    val action: String?,
    val sender: String?,
    val receiver: String?,
    val params: Map<String, String>?,
    val id: String?
) : Payload {

    // Public argument order puts the id before the params
    constructor(
        action: String?,
        sender: String?,
        receiver: String?,
        id: String?,
        params: Map<String, String>?
    ) : this(action, sender, receiver, params, id)

    override fun toMap() = mutableMapOf(
        "action" to action,
        "sender" to sender,
        "id" to id,
        "receiver" to receiver
    ).apply {
        // Each param is stored as "param-" plus its key, so {a=1} adds param-a=1. Because of the
        // prefix, no param can overwrite action, sender, id or receiver.
        params.takeIf { params.isNullOrEmpty().not() }?.let {
            it.forEach { (key, value) -> put("param-$key", value) }
        } ?: run {
            // This runs only when params is null or empty, so the map then holds a single params
            // key with a null value.
            put("params", null)
        }
    }

    override val type = "webViewMessage"
}
