/*
 * Adds a session payload and a features payload to an analytics event builder, then hands the
 * builder to the injected logger. Any failure is written to the error log and not rethrown. The
 * parent component is held through a weak delegate, and the two feature sources are nullable
 * component members.
 */
package analytics

import analytics.event.AnalyticsEvent
import analytics.event.WithFeaturesCoroutine
import analytics.event.WithNameCoroutine
import app.sdk.component.SdkComponent
import util.WeakDelegate
import logging.Logger2

internal class AnalyticsManager(
    parent: SdkComponent,
    private val event: AnalyticLogger
) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakDelegate(parent)

    // region LOG EVENT

    fun logEvent(builder: AnalyticsEvent.Builder) {
        try {
            builder.addPayload(WithNameCoroutine(event.sessionId, null))
            builder.addPayload(
                WithFeaturesCoroutine(
                    optionsController?.options(),
                    apiFeaturesManager?.e(),
                    null
                )
            )
            event.logEvent(builder)
        } catch (throwable: Throwable) {
            Logger2.logError(this, "Failed to log event: ${builder.eventName} - ${throwable.message}")
        }
    }

    // endregion
}
