/*
 * Shows the cookie consent page of the welcome flow, binds its views by hand and loads privacy
 * information for the current locale. onCreateView builds privacyBinding, and onViewCreated then
 * starts the fetch and attaches click listeners to that binding. The fetch's success and error
 * callbacks each receive this fragment. A load failure is logged and opens an error screen through
 * permissionLauncher. openNextPage advances the parent pager when the fragment is nested, and
 * otherwise reports the locale to the host captured in onAttach.
 */
package app.cookies

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.binding2.SearchViewBinding
import app.flow.ErrorUtils
import callbacks2.SignatureCallback
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.PrivacyInformation
import navigation.NavigationHelper
import prefs2.AppPreferences
import prefs2.CrashReporting
import prefs2.SessionManager
import java.util.Locale

class PrivacyFragment : Fragment() {
    @JvmField
    var privacyBinding: SearchViewBinding? = null
    /**
     * Set in onAttach only when the host implements AppStarterInterface; while it is null,
     * openNextPage without a parent fragment does nothing.
     */
    private var listener: AppStarterInterface? = null
    @JvmField
    var privacyInformation: PrivacyInformation? = null

    companion object {
        fun newInstance(): PrivacyFragment {
            return PrivacyFragment()
        }
    }

    /**
     * Registered in the field initializer, so registration happens while the fragment is being
     * created and before it is started, as the Activity Result API requires; results go to
     * CookieResultCallback.
     */
    val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CookieResultCallback(this)
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because the fetch is scoped to viewLifecycleOwner,
        // which exists only once a view has been returned.
        loadPrivacyInformation()

        privacyBinding?.actionButton?.setOnClickListener(PrivacyButtonListener(this, 0))

        privacyBinding?.priceText?.setOnClickListener(CookieSettingsClickListener(this))

        privacyBinding?.messageText?.setOnClickListener(CookieSelectionClickListener(this, 0))
    }

    fun openNextPage() {
        val parentFragment = parentFragment
        if (parentFragment != null) {
            // The parent must be a WelcomeRootFragment, or this cast throws ClassCastException.
            // With the pager on page 1, the next page shown is 2.
            val viewPager = (parentFragment as WelcomeRootFragment).pager
            if (viewPager != null) {
                viewPager.currentItem = viewPager.currentItem + 1
            }
        } else {
            // Without a parent fragment there is no pager, so the host is handed the locale that
            // getUsedLocale resolves from the device default locale string.
            listener?.let {
                val localeString = AppPreferences.getUsedLocale(Locale.getDefault().toString())
                it.onLocaleChosen(localeString)
            }
        }
    }

    fun showLoadError(listingError: Throwable?) {
        CrashReporting.log("Failed to load privacy information!")
        // The throwable is optional; a null error still records the message above.
        if (listingError != null) {
            CrashReporting.logThrowable(listingError)
        }
        // requireActivity throws once the fragment is detached, so the error screen is launched
        // only while an activity is present.
        if (activity != null) {
            val privacyActivity = ErrorUtils.createErrorIntent(requireActivity(), AppPreferences, true)
            NavigationHelper.launchSafely(permissionLauncher, privacyActivity)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as AppStarterInterface
        } catch (ce: ClassCastException) {
            // the host does not implement AppStarterInterface; no listener is set
        }
    }

    fun loadPrivacyInformation() {
        val localString = AppPreferences.getUsedLocale(Locale.getDefault().toString())
        // The result reaches PrivacyInfoCallback or PrivacyErrorCallback, both holding this
        // fragment.
        SignatureCallback(SessionManager.getInstance(),localString, viewLifecycleOwner).fetchLocale(
            PrivacyInfoCallback(this),
            PrivacyErrorCallback(this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflateView: View =
            inflater.inflate(de.syritia.blaetterkatalog.customer.emp.welcome.R.layout.layout_welcome_cookie, container, false)
        // id always holds the last ID looked up, so the exception below names the first view that
        // is missing. For example, a missing denyAllButton yields a message with that button's
        // resource name. Lookups stop at the first null.
        var id: Int = de.syritia.blaetterkatalog.customer.emp.welcome.R.id.acceptButton
        val bottomButton = inflateView.findViewById(id) as AppCompatButton?
        if (bottomButton != null) {
            id = de.syritia.blaetterkatalog.customer.emp.welcome.R.id.cookieText
            val cookieText = inflateView.findViewById(id) as AppCompatTextView?
            if (cookieText != null) {
                id = de.syritia.blaetterkatalog.customer.emp.welcome.R.id.denyAllButton
                val denyAllButton = inflateView.findViewById(id) as AppCompatTextView?
                if (denyAllButton != null) {
                    id = de.syritia.blaetterkatalog.customer.emp.welcome.R.id.settingsButton
                    val settingsButton = inflateView.findViewById(id) as AppCompatTextView?
                    if (settingsButton != null) {
                        id = de.syritia.blaetterkatalog.customer.emp.welcome.R.id.welcomeCookieTitle
                        val titleText = inflateView.findViewById(id) as AppCompatTextView?
                        if (titleText != null) {
                            id = de.syritia.blaetterkatalog.customer.emp.welcome.R.id.welcomeStartHeaderImage
                            // The header image must exist but is not kept in the binding.
                            val iconImage = inflateView.findViewById(id) as AppCompatImageView?
                            if (iconImage != null) {
                                // The layout root must be a ConstraintLayout, otherwise this cast
                                // throws ClassCastException.
                                val constraintLayout = inflateView as ConstraintLayout
                                privacyBinding = SearchViewBinding(
                                    constraintLayout,
                                    bottomButton,
                                    cookieText,
                                    denyAllButton,
                                    settingsButton,
                                    titleText
                                )
                                return constraintLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflateView.resources.getResourceName(id))
    }

}
