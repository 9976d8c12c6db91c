/*
 * Finds the four required child views of the empty cart layout by id and keeps them together with
 * the root. bind checks them in a fixed order and throws at the first missing one. The exception
 * message names that view's resource. The layout root itself must be a NestedScrollView.
 */
package deeplink

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import de.syritia.blaetterkatalog.customer.emp.R
import pl.droidsonroids.gif.GifImageView

/**
 * Views of the empty cart layout.
 */
class EmptyCartViewBinding {
    /**
     * Every property is typed Any, so callers must cast back to the view classes that bind looked
     * up.
     */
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

    companion object {
        @JvmStatic
        fun bind(rootView: View): EmptyCartViewBinding {
            // findChildViewById yields null for an absent id. A view with this id but of another
            // class makes the nullable cast throw ClassCastException instead.
            val continueShoppingButton = ViewBindings.findChildViewById(rootView, R.id.continueShoppingButton) as AppCompatButton?
            if (continueShoppingButton != null) {
                val emptyViewBody = ViewBindings.findChildViewById(rootView, R.id.emptyViewBody) as TextView?
                if (emptyViewBody != null) {
                    val emptyViewHeader = ViewBindings.findChildViewById(rootView, R.id.emptyViewHeader) as TextView?
                    if (emptyViewHeader != null) {
                        val emptyViewImage = ViewBindings.findChildViewById(rootView, R.id.emptyViewImage) as GifImageView?
                        if (emptyViewImage != null) {
                            // Throws ClassCastException if the layout root is not a
                            // NestedScrollView. The same object is passed as both rootView and
                            // scrollView.
                            val scrollView = rootView as NestedScrollView
                            return EmptyCartViewBinding(scrollView, continueShoppingButton, emptyViewBody, emptyViewHeader, emptyViewImage, scrollView, 1)
                        } else {
                            // The full resource name is appended to the message, so the failure
                            // shows which view the inflated layout lacks.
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
