package deeplink

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import de.syritia.blaetterkatalog.customer.emp.R
import pl.droidsonroids.gif.GifImageView
import java.util.LinkedList

/**
 * Views of the empty cart layout. Built with the no-argument constructor it holds the url handlers
 * instead, with the ordered handler list in [rootView].
 */
class EmptyCartViewBinding {
    val rootView: Any
    val continueShoppingButton: Any
    val emptyViewBody: Any
    val emptyViewHeader: Any
    val emptyViewImage: Any
    val scrollView: Any

    constructor(
        rootView: ViewGroup,
        continueShoppingButton: View,
        emptyViewBody: Any,
        emptyViewHeader: View,
        emptyViewImage: View,
        scrollView: ViewGroup,
        kind: Int
    ) {
        this.rootView = rootView
        this.continueShoppingButton = continueShoppingButton
        this.emptyViewBody = emptyViewBody
        this.emptyViewHeader = emptyViewHeader
        this.emptyViewImage = emptyViewImage
        this.scrollView = scrollView
    }

    /**
     * The fields and the list share instances, so filters and base urls set through the fields
     * reach the handlers that dispatch tries.
     */
    constructor() {
        val handlers = LinkedList<UrlHandler>()
        rootView = handlers
        // The web link and auxiliary handlers are only held in fields and never added to the list,
        // so dispatch never tries them.
        continueShoppingButton = WebLinkNavigationHandler()
        emptyViewBody = DeepLinkHandler()
        val loginHandler = LoginNavigationHandler()
        emptyViewHeader = loginHandler
        val deepLinkHandler = DeepLinkHandler()
        emptyViewImage = deepLinkHandler
        val cartWishlistHandler = CartWishlistHandler()
        scrollView = cartWishlistHandler

        // The order of these adds is the order NavigationDispatcher tries them, and the first
        // match wins. Moving an entry changes which handler claims overlapping urls. For example,
        // the login handler runs before the deep link handler.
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

    companion object {
        @JvmStatic
        fun bind(rootView: View): EmptyCartViewBinding {
            val continueShoppingButton = ViewBindings.findChildViewById(rootView, R.id.continueShoppingButton) as AppCompatButton?
            if (continueShoppingButton != null) {
                val emptyViewBody = ViewBindings.findChildViewById(rootView, R.id.emptyViewBody) as TextView?
                if (emptyViewBody != null) {
                    val emptyViewHeader = ViewBindings.findChildViewById(rootView, R.id.emptyViewHeader) as TextView?
                    if (emptyViewHeader != null) {
                        val emptyViewImage = ViewBindings.findChildViewById(rootView, R.id.emptyViewImage) as GifImageView?
                        if (emptyViewImage != null) {
                            // The root view also serves as scrollView.
                            val scrollView = rootView as NestedScrollView
                            return EmptyCartViewBinding(scrollView, continueShoppingButton, emptyViewBody, emptyViewHeader, emptyViewImage, scrollView, 1)
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.emptyViewImage)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.emptyViewHeader)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.emptyViewBody)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.continueShoppingButton)))
            }
        }
    }
}
