/*
 * Builds the meta payload from a timestamp, an event name, two session ids and an analytics level.
 */
package app.payload

import analytics.AnalyticsConfig
import util.JsonUtils

data class MetadataPayload(
    val timestamp: String?,
    val eventName: String?,
    var sessionId: String?,
    val appSessionId: String,
    val level: AnalyticsConfig
) : Payload {
    override val type: String = "meta"

    /**
     * sessionId is the only mutable field, so its value is read when toMap is called. The level is
     * sent as JsonUtils.formatName applied to its name.
     */
    override fun toMap(): Map<String, String?> {
        return mapOf(
            "timestamp" to timestamp,
            "eventName" to eventName,
            "sessionId" to sessionId,
            "appSessionId" to appSessionId,
            "level" to JsonUtils.formatName(level.name)
        )
    }
}
