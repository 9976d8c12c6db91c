/*
 * Stores one extra on the event; a null value is skipped entirely.
 */
package analytics.event

suspend fun AnalyticsEvent.AddExtraCoroutine(extra: Pair<String, String?>) {
    extra.second?.let { extras[extra.first] = it }
}
