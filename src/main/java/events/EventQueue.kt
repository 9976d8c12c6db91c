package events

import android.content.Context
import config.Feature
import flags.FeatureFlags
import org.json.JSONObject
import tracking.EventTracker

/**
 * [EventTracker] implementation that, while the app event cache feature is enabled, queues
 * incoming events until a delegate [EventTracker] is set.
 */
internal class EventQueue : EventTracker {
    internal var delegate: EventTracker? = null
        set(value) {
            field = value
            if (value != null) {
                val queued = pending.toList()
                pending.clear()
                queued.forEach { (context, name, data) -> value.track(context, name, data) }
            }
        }

    private val pending: MutableList<Triple<Context, String, JSONObject?>> = mutableListOf()

    override fun track(context: Context, name: String, data: JSONObject?) {
        // Events are held only while the cache feature is on and no delegate exists; with the
        // feature off and no delegate, they are dropped.
        if (FeatureFlags.isEnabled(Feature.APP_EVENT_CACHE) && delegate == null) {
            pending += Triple(context, name, data)
        } else {
            delegate?.track(context, name, data)
        }
    }
}
