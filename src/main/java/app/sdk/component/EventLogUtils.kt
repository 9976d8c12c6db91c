package app.sdk.component

import analytics.AnalyticLogger
import analytics.AnalyticsConfig
import analytics.AnalyticsManager
import analytics.event.AnalyticsEvent
import analytics.event.EventParameter
import logging.Logger

/**
 * Creates an [AnalyticsEvent.Builder] for the internal error event with level Error,
 * adds a parameter holding the given error name and message and returns the builder.
 *
 * @param errorName The error name.
 * @param errorMessage The error message.
 */
internal fun buildInternalErrorEvent(
    errorName: String?,
    errorMessage: String?
): AnalyticsEvent.Builder {
    return AnalyticsEvent.Builder(
        analytics.AnalyticsEvent.INTERNAL_ERROR.eventName,
        AnalyticsConfig.Error
    ).also {
        // Name and message are passed through even when null; no check is made here.
        it.addParameter(EventParameter(errorName, errorMessage, null))
    }
}

/**
 * Creates an [AnalyticsEvent.Builder] with the name and level of the given [event].
 *
 * @return [AnalyticsEvent.Builder]
 */
internal fun toLogEvent(event: analytics.AnalyticsEvent): AnalyticsEvent.Builder {
    // The when is an expression, so it must cover every level; a new AnalyticsConfig level needs
    // its own branch here.
    return when (event.level) {
        AnalyticsConfig.Debug ->
            AnalyticsEvent.Builder(
                event.eventName,
                AnalyticsConfig.Debug
            )
        AnalyticsConfig.Info ->
            AnalyticsEvent.Builder(
                event.eventName,
                AnalyticsConfig.Info
            )
        AnalyticsConfig.Error ->
            AnalyticsEvent.Builder(
                event.eventName,
                AnalyticsConfig.Error
            )
    }
}

/**
 * Logs the [builder] to this component's [AnalyticsManager], or to the [AnalyticLogger] if there is
 * no component or no manager. A failure is reported through the [Logger].
 *
 * @param builder the event to log
 */
internal fun SdkComponent?.logEvent(builder: AnalyticsEvent.Builder) {
    try {
        this?.run {
            // This records the runtime class of the concrete implementer, not the interface, and
            // is added only when a component is present.
            builder.addProperty("loggedFrom" to this::class.java.name)
        }
        val analyticsManager: AnalyticsManager? = this?.analyticsManager
        // Without a component or without its manager, the event still goes to the shared
        // AnalyticLogger rather than being dropped.
        if (this != null && analyticsManager != null) {
            analyticsManager.logEvent(builder)
        } else {
            AnalyticLogger.logEvent(builder)
        }
    } catch (throwable: Throwable) {
        // Throwable is caught so that logging never throws into the caller; the log entry is
        // tagged with the component, or with AnalyticLogger when there is none.
        Logger.log(this ?: AnalyticLogger, "Failed to log event: ${builder.eventName} - ${throwable.message}")
    }
}
