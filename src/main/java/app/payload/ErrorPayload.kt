/*
 * Carries an error's name and message as a two-key string map under the type error.
 */
package app.payload

data class ErrorPayload(
    val name: String?,
    val message: String?
) : Payload {

    override fun toMap() =
        mutableMapOf(
            "name" to name,
            "message" to message
        )

    override val type = "error"
}
