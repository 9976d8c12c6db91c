/*
 * Builds LogRecord builders for analytics: an Error-level one for internal errors, and one that
 * keeps an event's own name and level.
 */
package logging

import analytics.AnalyticsConfig
import analytics.AnalyticsEvent
import analytics.event.ErrorDetail
import analytics.event.LogRecord

internal fun internalErrorEvent(cause: String, exception: String): LogRecord.Builder {
    val builder = LogRecord.Builder(AnalyticsEvent.INTERNAL_ERROR.eventName, AnalyticsConfig.Error)
    builder.setError(ErrorDetail(cause, exception, null))
    return builder
}

/**
 * The when has no else branch, so any new AnalyticsConfig value needs its own branch here.
 */
internal fun toLogRecord(event: AnalyticsEvent) = when (event.config) {
    AnalyticsConfig.Debug -> LogRecord.Builder(event.eventName, AnalyticsConfig.Debug)
    AnalyticsConfig.Info -> LogRecord.Builder(event.eventName, AnalyticsConfig.Info)
    AnalyticsConfig.Error -> LogRecord.Builder(event.eventName, AnalyticsConfig.Error)
}
