/*
 * Wraps a queue size into a single-entry payload named "log_offline_queue_size", built with
 * pairToMap.
 */
package app.event

import app.notification.pairToMap

internal class LogOfflineQueueSize(queueSize: Int) : AnalyticsEvent {
    override val name: String = "log_offline_queue_size"
    override val data: Map<String, Any?> = Pair("queueSize", queueSize).pairToMap()
}
