/*
 * Declares how error callbacks are added to and removed from a registry.
 */
package callbacks

import app.callback.ErrorCallback

internal interface ListenerRegistry {
    fun addListener(listener: ErrorCallback)
    fun removeListener(listener: ErrorCallback)
}
