/*
 * Adds a payload only if no payload of its exact class exists.
 */
package analytics.event

import app.payload.Payload

suspend fun AnalyticsEvent.AddEventIfAbsentCoroutine(event: Payload) {
    if (events.none { it::class.java == event::class.java }) {
        events.add(event)
    }
}
