/*
 * Records a change from one fullscreen state to another as a movingFullscreen payload and keeps
 * nulls.
 */
package app.payload

data class MovingFullscreenPayload(
    val oldState: String?,
    val newState: String?
) : Payload {
    override val type: String
        get() = "movingFullscreen"

    override fun toMap(): Map<String, String?> {
        return mapOf("oldState" to oldState, "newState" to newState)
    }
}
