/*
 * Contract that every analytics event implements: a fixed event name plus a key-value payload.
 */
package app.event

internal interface AnalyticsEvent {
    val name: String
    val data: Map<String, Any?>
}
