/*
 * Copies every entry into extras, overwriting values under matching keys.
 */
package analytics.event

suspend fun AnalyticsEvent.AddExtrasMapCoroutine(extras: Map<String, String>) {
    this.extras.putAll(extras)
}
