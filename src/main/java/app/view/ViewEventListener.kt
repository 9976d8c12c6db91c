package app.view

import android.view.View
import com.selviren.mobile.sdk.KlarnaMobileSDKError

/**
 * Callback for events and errors coming from a view.
 *
 * @suppress
 */
interface ViewEventListener {

    /**
     * Called when an event occurs from the view.
     *
     * @param componentId The view the event comes from.
     * @param eventType The type of the event that occurred.
     * @param payload Any additional data from the event.
     *
     * @suppress
     */
    fun onViewEvent(componentId: View, eventType: String, payload: Map<String, Any>?)

    /**
     * Called when an error occurs from the view.
     *
     * @param componentId The view the error comes from.
     * @param error [KlarnaMobileSDKError] the error object.
     *
     * @suppress
     */
    fun onViewError(componentId: View, error: KlarnaMobileSDKError)
}
