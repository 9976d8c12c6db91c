/*
 * Builds a "log_app_event" payload. The payload always holds the event name, even when that name
 * is null, and adds the attributes only when some are given.
 */
package app.event

internal class LogAppEvent(eventName: String?, eventAttributes: Map<String, String>?) :
    AnalyticsEvent {

    override val name: String = "log_app_event"

    override val data: MutableMap<String, Any?> = mutableMapOf<String, Any?>(
        "eventName" to eventName
    ).apply {
        // Null and empty attribute maps are both skipped, so the key is left out rather than
        // holding an empty map.
        if (!eventAttributes.isNullOrEmpty()) {
            put("eventAttributes", eventAttributes)
        }
    }
}
