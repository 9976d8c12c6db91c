/*
 * Passes a non-empty url to the first handler in the chain's order whose matches accepts it, and
 * reports whether one did. Later handlers are never asked, so chain order decides priority.
 */
package deeplink

import app.account.ui.EmpBaseFragment

class NavigationDispatcher {
    val handlers = UrlHandlerChain()

    fun dispatch(url: String?, masterFragment: EmpBaseFragment): Boolean {
        if (url != null && url.isNotEmpty()) {
            val iterator = handlers.orderedHandlers.iterator()

            while (iterator.hasNext()) {
                val handler = iterator.next()
                if (handler.matches(url)) {
                    handler.open(url, masterFragment)
                    return true
                }
            }
        }

        return false
    }

    companion object {
        @JvmField
        var instance: NavigationDispatcher? = null
    }
}
