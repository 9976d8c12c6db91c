/*
 * Keeps deprecated-event rules in singleton state. loadDeprecatedEvents parses a JSON settings
 * string into whole-event names and per-event parameter lists, and filterDeprecatedEvents removes
 * events whose d field matches a loaded name. Filtering happens only while deprecatedFilterEnabled
 * is true. When a_2.b returns true, both methods return at once, and caught throwables are passed
 * to a_2.a.
 */
package app.events2

import app.actions.f0_2
import app.actions.q_2
import f8.a_2
import app.handlers.a0_2
import m7.c_2
import org.json.JSONArray
import org.json.JSONObject

/**
 * The filter for the deprecated events.
 */
object EventFilter {
    @JvmField
    var deprecatedFilterEnabled: Boolean = false
    /**
     * Each load adds names here but never clears the set, so names from earlier loads remain.
     */
    @JvmField
    val deprecatedEventNames: HashSet<String> = HashSet()

    @JvmField
    val deprecatedEvents: ArrayList<DeprecatedEvent> = ArrayList()

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<c_2>) {
        if (a_2.b(EventFilter::class.java)) {
            return
        }
        try {
            if (!deprecatedFilterEnabled) {
                return
            }
            // Removing through the iterator lets the list shrink during the loop without a
            // ConcurrentModificationException.
            val eventsIterator = events.iterator()
            while (eventsIterator.hasNext()) {
                val restrictiveEvent = eventsIterator.next()
                if (deprecatedEventNames.contains(restrictiveEvent.d)) {
                    eventsIterator.remove()
                }
            }
        } catch (t: Throwable) {
            a_2.a(EventFilter::class.java, t)
        }
    }

    @Synchronized
    fun loadDeprecatedEvents() {
        if (a_2.b(this)) {
            return
        }

        try {

            val settings = q_2.f(a0_2.b(), false) ?: return
            val eventList = settings.n

            // A null or empty string leaves the previously loaded rules in place.
            if (eventList != null && eventList.isNotEmpty()) {
                val eventObjects: JSONObject = JSONObject(eventList)
                // The list is cleared only after the JSON parses. If getJSONObject throws on a
                // non-object value, the loop stops and the list is left partly rebuilt.
                deprecatedEvents.clear()
                var keys:kotlin.collections.Iterator<kotlin.String> = eventObjects.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val eventObject: JSONObject? = eventObjects.getJSONObject(key)
                    if (eventObject == null) {
                        continue
                    }

                    // Example: {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["p"]}}
                    // puts a into the name set and adds b with its parameters converted by f0_2.g.
                    if (eventObject.optBoolean("is_deprecated_event")) {
                        deprecatedEventNames.add(key)
                        continue
                    }

                    var deprecatedParams: JSONArray? = eventObject.optJSONArray("deprecated_param")
                    val deprecatedEvent = DeprecatedEvent(key, ArrayList())
                    if (deprecatedParams != null) {
                        deprecatedEvent.deprecatedParams = f0_2.g(deprecatedParams)
                    }
                    deprecatedEvents.add(deprecatedEvent)
                }
            }
        } catch (e: Exception) {
            // Unreadable settings leave the filter as it is.
        } catch (t: Throwable) {
            a_2.a(this, t)
        }

    }

    class DeprecatedEvent(
        val name: String,
        var deprecatedParams: List<String>
    )
}
