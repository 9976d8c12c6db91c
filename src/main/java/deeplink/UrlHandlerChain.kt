/*
 * Builds a new set of URL handlers for each chain: eleven go into orderedHandlers in a fixed
 * order. Three of them, the login, deep link and cart/wishlist handlers, are the same instances as
 * their fields, so settings made through a field act on the list entry too.
 */
package deeplink

import java.util.LinkedList

/**
 * The url handlers of NavigationDispatcher: the ordered list that dispatch tries, and the handlers
 * that callers configure or call directly.
 */
class UrlHandlerChain {
    val orderedHandlers: LinkedList<UrlHandler>
    val webLinkHandler: WebLinkNavigationHandler
    val auxiliaryLinkHandler: AppUrlHandler
    val loginHandler: LoginNavigationHandler
    val deepLinkHandler: DeepLinkHandler
    val cartWishlistHandler: CartWishlistHandler

    constructor() {
        val handlers = LinkedList<UrlHandler>()
        orderedHandlers = handlers
        // The web link and auxiliary handlers are never added to orderedHandlers, so callers reach
        // them only through these fields.
        webLinkHandler = WebLinkNavigationHandler()
        auxiliaryLinkHandler = AppUrlHandler()
        val loginHandler = LoginNavigationHandler()
        this.loginHandler = loginHandler
        val deepLinkHandler = DeepLinkHandler()
        this.deepLinkHandler = deepLinkHandler
        val cartWishlistHandler = CartWishlistHandler()
        this.cartWishlistHandler = cartWishlistHandler

        // The order of these adds is the order of the list; ExternalLinkHandler is added twice,
        // with 0 and 1, on either side of TelUrlHandler.
        handlers.add(OAuthReentryHandler())
        handlers.add(SocialUrlHandler())
        handlers.add(loginHandler)
        handlers.add(ExternalLinkHandler(0))
        handlers.add(TelUrlHandler())
        handlers.add(ExternalLinkHandler(1))
        handlers.add(deepLinkHandler)
        handlers.add(NativeBscCardHandler())
        handlers.add(cartWishlistHandler)
        handlers.add(IntentUriHandler())
        handlers.add(MapsUrlHandler())
    }
}
