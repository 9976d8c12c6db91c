/*
 * Turns a builder into an AnalyticsEvent by building EventInfo from its config and name, starting
 * with empty payloads and extras, then running each queued action on the event in order.
 */
package analytics.event

import app.sdk.component.SdkComponent

suspend fun AnalyticsEvent.Builder.BuildEventCoroutine(repository: SdkComponent): AnalyticsEvent {

    val name = this.name
    val config = this.config

    val eventInfo = EventInfo(config, repository, name)

    val event = AnalyticsEvent(
        name = name,
        config = config,
        eventInfo = eventInfo,
        events = mutableListOf(),
        extras = mutableMapOf(),
    )

    for (action in actions) {
        action(event)
    }

    return event
}
