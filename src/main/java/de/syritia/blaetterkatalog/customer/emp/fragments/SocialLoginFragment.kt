/*
 * Screen that hosts a SocialLoginButtonsFragment child inside the social_login_container view.
 * onCreateView inflates the layout and builds the binding only when every required child view
 * exists. onViewCreated then translates the header, attaches the child or reuses it, and sets the
 * click listeners. Activity results are forwarded to the child. A session reset or a landscape or
 * portrait configuration change removes and detaches this fragment from its parent manager. The
 * binding lives only between onCreateView and onDestroyView.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import app.account.ui.EmpBaseFragment
import app.account.ui.FragmentResultCallback
import app.account.ui.SocialLoginClickListener
import io.reactivex.rxjava3.functions.Consumer
import prefs2.Translator
import prefs2.CrashReporting
import clicks.AppClickListener
import app.dialog.CustomDialogFragment
import app.shop.auth.ActionListener
import app.shop.auth.UserAuthCallbacks
import app.login.SocialLoginButtonsFragment
import deeplink.EmptyCartViewBinding
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse

class SocialLoginFragment : EmpBaseFragment(), UserAuthCallbacks {
    /**
     * Taken from Translator.instance in init, so constructing the fragment throws when no instance
     * exists.
     */
    private val contextHolder: Translator
    /**
     * Non-null only between onCreateView and onDestroyView; the safe calls in onViewCreated skip
     * views while it is null.
     */
    private var binding: EmptyCartViewBinding? = null
    @JvmField
    var navController: NavController? = null
    /**
     * Set in onAttach when the host implements ActionListener, and cleared in onDetach.
     */
    @JvmField
    var listener: ActionListener? = null
    /**
     * Assigned in onViewCreated; onActivityResult arriving before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var socialChildFragment: SocialLoginButtonsFragment
    /**
     * Each read of these properties creates a new callback object bound to this fragment.
     */
    override val errorObservable: Consumer<in Throwable>
        get() = deeplink.ResultCallback(6, this)
    override val loginObservable: Consumer<in ShopResponse<UserAuthResponse>>
        get() = FragmentResultCallback(this, 2)

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        navController = NavHostFragment.findNavController(this)
        contextHolder.translateView(binding?.emptyViewHeader as TextView?)
        // After recreation the fragment manager restores the child on its own, so looking it up
        // first avoids adding a second instance to the container.
        val existingChild = childFragmentManager.findFragmentById(R.id.social_login_container) as? SocialLoginButtonsFragment
        if (existingChild != null) {
            socialChildFragment = existingChild
        } else {
            socialChildFragment = SocialLoginButtonsFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.social_login_container, socialChildFragment, null)
            transaction.commit()
        }
        (binding?.emptyViewHeader as View?)?.setOnClickListener(app.actions.ActionListener(13, this))
        (binding?.emptyViewBody as View?)?.setOnClickListener(SocialLoginClickListener(this, 0))
        (binding?.continueShoppingButton as View?)?.setOnClickListener(AppClickListener(11, this))
        view.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results delivered to this fragment are passed to the child unchanged.
        socialChildFragment.onActivityResult(requestCode, resultCode, data)
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // If the host does not implement ActionListener, the cast failure is logged and
            // listener stays null.
            listener = context as ActionListener
        } catch (e: ClassCastException) {
            val enabled = CrashReporting.enabled
            e.printStackTrace()
        }
    }
    /**
     * Commit can throw, for example IllegalStateException after the state is saved; the exception
     * is printed and the fragment stays attached.
     */
    override fun onSessionReset() {
        try {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.remove(this)
            transaction.detach(this)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAuthStarted() {}
    /**
     * Only the finish clears the activity progress indicator; the start does nothing here.
     */
    override fun onAuthFinished() {
        setActivityProgress(false)
    }

    /**
     * Shows a dialog on the parent manager with the translated "Error" title and an OK button
     * handled by SocialLoginClickListener.
     */
    fun showErrorDialog(message: String) {
        val builder = CustomDialogFragment.Builder()
        builder.headerType = 1
        builder.title = builder.translator.translate("Error")
        builder.setMessage(message)
        builder.setRightButton(getString(android.R.string.ok), SocialLoginClickListener(this, 1))
        val fragment = builder.build()
        fragment.show(parentFragmentManager, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val orientation = newConfig.orientation
        // Only landscape or portrait values remove the fragment; any other orientation value
        // leaves it in place.
        if (orientation != Configuration.ORIENTATION_LANDSCAPE && orientation != Configuration.ORIENTATION_PORTRAIT) {
        } else {
            try {
                val transaction = parentFragmentManager.beginTransaction()
                transaction.remove(this)
                transaction.detach(this)
                transaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Each required view is looked up in order, and missingId is moved ahead before each lookup.
     * If button_register is absent, for example, missingId still holds button_register when the
     * nesting falls through.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_social_login, container, false)
        var missingId = R.id.button_close
        val closeButton = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.button_close)
        if (closeButton != null) {
            missingId = R.id.button_other
            val otherButton = ViewBindings.findChildViewById<MaterialButton>(rootView, R.id.button_other)
            if (otherButton != null) {
                missingId = R.id.button_register
                val registerButton = ViewBindings.findChildViewById<Button>(rootView, R.id.button_register)
                if (registerButton != null) {
                    missingId = R.id.login_fragment_header
                    val header = ViewBindings.findChildViewById<MaterialTextView>(rootView, R.id.login_fragment_header)
                    if (header != null) {
                        missingId = R.id.social_login_container
                        val socialContainer = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.social_login_container)
                        if (socialContainer != null) {
                            val binding = EmptyCartViewBinding(
                                rootView as ScrollView, closeButton, otherButton, registerButton, header, socialContainer, 3
                            )
                            this.binding = binding
                            return rootView
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first view that could not be found.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from dialogs or other activities.
        refreshActivity()
    }

    companion object {
        const val ZERO = 0
    }

    init {
        // Translator.instance must already be set before the fragment is created.
        contextHolder = Translator.instance
            ?: throw RuntimeException("You must pass a context to create a new instance!!")
    }
}
