/*
 * Renames the event by setting the name on its info's config.
 */
package analytics.event

suspend fun AnalyticsEvent.WithNameCoroutine(name: String) {
    this.eventInfo.config.name = name
}
