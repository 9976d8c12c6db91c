/*
 * First welcome page: inflates its layout and checks that the next button, logo and header image
 * exist. It keeps only the root and the button in a ButtonBinding, and attaches to the button a
 * CookieSelectionClickListener built with this fragment and 2.
 */
package app.cookies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding2.ButtonBinding
import de.syritia.blaetterkatalog.customer.emp.welcome.R
import androidx.viewbinding.ViewBindings

internal class WelcomeStartFragment : Fragment() {
    var binding: ButtonBinding? = null

    companion object {
        /**
         * WelcomePagerAdapter matches this value to create this page, so it must equal the page's
         * position in the pager.
         */
        const val PAGE_INDEX: Int = 0
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.layout_welcome_start, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.startNextButton
        // Each id is recorded before its lookup, so the exception names the first missing view;
        // the logo and header are checked but not stored.
        val button = ViewBindings.findChildViewById<View>(view, R.id.startNextButton) as AppCompatButton?
        if (button != null) {
            id = R.id.welcomeStartEmpLogo
            if ((ViewBindings.findChildViewById<View>(view, R.id.welcomeStartEmpLogo) as AppCompatImageView?) != null) {
                id = R.id.welcomeStartHeaderImage
                if ((ViewBindings.findChildViewById<View>(view, R.id.welcomeStartHeaderImage) as AppCompatImageView?) != null) {
                    val root = view as ConstraintLayout
                    binding = ButtonBinding(root, button)
                    return root
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.button?.setOnClickListener(CookieSelectionClickListener(this, 2))
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view is not retained; onViewCreated reaches the button only
        // through safe calls.
        binding = null
    }
}
