/*
 * Shows the final page of the welcome flow with two buttons. onCreateView binds its views by hand,
 * and onViewCreated wires their click listeners. The binding lives only from onCreateView until
 * onDestroyView. The host activity, cast in onAttach, supplies the saved locale that
 * getLocaleOrStarterLanguage prefers over the device default.
 */
package app.cookies

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding2.ButtonPairBinding
import java.util.Locale

class WelcomeFinishFragment : Fragment() {
    /**
     * Assigned only when the host implements AppStarterInterface; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appStarterInterface: AppStarterInterface
    var finishBinding: ButtonPairBinding? = null

    companion object {
        const val ZERO = 0
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        finishBinding?.negativeButton?.setOnClickListener(CookieSelectionClickListener(this, 1))

        finishBinding?.positiveButton?.setOnClickListener(PrivacyOnClickListener(this, 0))
    }

    /**
     * Starts from the device default, such as "en_US", and replaces it with the host's saved
     * locale when the fragment is attached and a locale is stored.
     */
    fun getLocaleOrStarterLanguage(): String {
        var storedLanguage = Locale.getDefault().toString()
        // Skipped while detached, because requireContext would throw then.
        if (context != null) {
            appStarterInterface.getSavedLocale(requireContext())?.let {
                storedLanguage = it
            }
        }
        return storedLanguage
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            appStarterInterface = context as AppStarterInterface
        } catch (ce: ClassCastException) {
            // the host does not implement AppStarterInterface; the property stays uninitialized
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflateView: View =
            inflater.inflate(de.syritia.blaetterkatalog.customer.emp.welcome.R.layout.layout_welcome_finish, container, false)
        // id tracks the last lookup, so the exception below names the first missing view, and
        // lookups stop there.
        var id: Int = de.syritia.blaetterkatalog.customer.emp.welcome.R.id.welcomeDone
        val positiveButton = inflateView.findViewById(id) as AppCompatButton?
        if (positiveButton != null) {
            // The header and thanks images must exist but are not stored in the binding.
            id = de.syritia.blaetterkatalog.customer.emp.welcome.R.id.welcomeFinishHeaderImage
            val welcomeFinishHeaderImage = inflateView.findViewById(id) as AppCompatImageView?
            if (welcomeFinishHeaderImage != null) {
                id = de.syritia.blaetterkatalog.customer.emp.welcome.R.id.welcomeFinishThanks
                val welcomeFinishThanks = inflateView.findViewById(id) as AppCompatImageView?
                if (welcomeFinishThanks != null) {
                    id = de.syritia.blaetterkatalog.customer.emp.welcome.R.id.welcomeLogin
                    val negativeButton = inflateView.findViewById(id) as AppCompatButton?
                    if (negativeButton != null) {
                        // The layout root must be a ConstraintLayout, otherwise this cast throws
                        // ClassCastException.
                        val constraintLayout: ConstraintLayout = inflateView as ConstraintLayout
                        finishBinding = ButtonPairBinding(
                            constraintLayout,
                            positiveButton,
                            negativeButton
                        )
                        return constraintLayout
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflateView.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views of the destroyed hierarchy are not held until the next
        // onCreateView.
        finishBinding = null
    }
}
