/*
 * Runs a login screen with username and password fields, forgot-password, register, close and
 * optional guest buttons, and an embedded social login child fragment. onCreateView inflates the
 * layout and collects its views into a LoginBinding, and throws if any required view is missing.
 * onViewCreated then translates the labels, prefills the stored login name, reuses or adds the
 * social child and wires the click listeners. A login goes through the companion's attemptLogin,
 * which starts a SessionManager login task and hands its outcome to a ResponseConsumer and a
 * ResponseCallback bound to this fragment. binding exists only between onCreateView and
 * onDestroyView, so code reaches the views through safe calls.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import app.account.ui.AllOptionsCloseClickListener
import app.account.ui.AllOptionsLoginClickListener
import app.account.ui.EmpBaseFragment
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.shop.auth.ActionListener
import app.shop.auth.UserAuthCallbacks
import app.binding.LoginBinding
import app.screens.ResponseCallback
import app.screens.ResponseConsumer
import clicks.AppClickListener
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse
import app.handlers.ClickDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import io.reactivex.rxjava3.functions.Consumer
import app.login.SocialLoginButtonsFragment
import prefs2.AppPreferences
import prefs2.SessionManager
import prefs2.Translator
import androidx.viewbinding.ViewBindings as ViewLookup

class AllOptionsLoginFragment : EmpBaseFragment(), UserAuthCallbacks {

    /**
     * Read once when the fragment is constructed. If Translator has no instance at that moment,
     * construction throws, so the translator must be set up before this fragment is created,
     * including when the system recreates it.
     */
    @JvmField
    val localizer = Translator.instance
        ?: throw RuntimeException("You must pass a context to create a new instance!!")
    /**
     * Filled from the "displayGuestLogin" argument in onViewCreated. A missing argument or missing
     * bundle leaves it false, which keeps the guest button untouched.
     */
    private var showGuestLogin = false
    /**
     * Becomes true when onAuthStarted is called.
     */
    @JvmField
    var started = false

    /**
     * Holds the host activity cast in onAttach and is cleared in onDetach. It stays null if the
     * host does not implement ActionListener.
     */
    @JvmField
    var listener: ActionListener? = null
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    @JvmField
    var binding: LoginBinding? = null
    @JvmField
    var navController: NavController? = null
    /**
     * Assigned in onViewCreated. onActivityResult reads it, so that method needs onViewCreated to
     * have run first; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var socialChildFragment: SocialLoginButtonsFragment

    /**
     * Processes the errors
     *
     * @return A [Consumer] for [Throwable]
     */
    override val errorObservable: Consumer<in Throwable>
        get() = ResponseCallback(1, this)

    override fun onPause() {
        super.onPause()
        // Closes the soft keyboard so it does not stay open after the screen leaves the
        // foreground.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        refreshActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = NavHostFragment.findNavController(this)
        arguments?.let {
            showGuestLogin = it.getBoolean("displayGuestLogin")
        }
        // Both ids are TextInputLayouts, so translateLabel rewrites their hints rather than their
        // text.
        translateLabel(view, R.id.edit_password)
        translateLabel(view, R.id.edit_username)
        localizer.translateView(binding?.forgotLabel)
        localizer.translateView(binding?.loginButton)
        localizer.translateView(binding?.registerButton)

        // prefill the stored login name
        binding?.usernameLayout?.editText?.setText(
            runBlocking(Dispatchers.IO) { AppPreferences.read(AppPreferences.LOGIN_NAME, "") })

        // After a state restore or a detach/attach, the child manager may already hold the social
        // fragment. It is reused in that case so that a second copy is not added to the same
        // container.
        val existingSocial = childFragmentManager.findFragmentById(R.id.social_login_container) as? SocialLoginButtonsFragment
        if (existingSocial != null) {
            socialChildFragment = existingSocial
        } else {
            socialChildFragment = SocialLoginButtonsFragment()
            // Tells the social child to render in its all-options mode.
            socialChildFragment.arguments = Bundle().apply { putBoolean("showAllLoginOptions", true) }
            childFragmentManager
                .beginTransaction()
                .add(R.id.social_login_container, socialChildFragment, null)
                .commit()
        }
        // setAutofillHints and importantForAutofill exist only from API 26, hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding?.usernameLayout?.editText?.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS, View.AUTOFILL_HINT_USERNAME)
            binding?.usernameLayout?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            binding?.passwordLayout?.editText?.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
            binding?.passwordLayout?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        }
        val label = binding?.forgotLabel?.text
        // Wraps the translated label in <u> tags so HtmlCompat renders it underlined. For example,
        // "Forgot?" becomes "<u>Forgot?</u>". If the text is null, the English fallback is used
        // instead.
        val text = "<u>" + (label ?: "Forgot your password?") + "</u>"
        binding?.forgotLabel?.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // The guest button further down uses the same listener class, with 1 instead of 0.
        binding?.forgotLabel?.setOnClickListener(AllOptionsLoginClickListener(this, 0))
        binding?.loginButton?.setOnClickListener(ClickDispatcher(6, this))
        binding?.registerButton?.setOnClickListener(AppClickListener(5, this))
        binding?.closeButton?.setOnClickListener(AllOptionsCloseClickListener(this, 0))
        // The guest button is translated and made visible only when the argument asks for it.
        // Otherwise it keeps whatever visibility the layout gives it.
        if (showGuestLogin) {
            localizer.translateView(binding?.guestButton)
            binding?.guestButton?.visibility = View.VISIBLE
            binding?.guestButton?.setOnClickListener(AllOptionsLoginClickListener(this, 1))
        }
        view.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result on to the social child, whatever its request code.
        socialChildFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The cast throws ClassCastException if the host lacks ActionListener. The catch only
            // prints it, leaving listener null.
            listener = context as ActionListener
        } catch (e: ClassCastException) {
            // the host does not implement ActionListener
            e.printStackTrace()
        }
    }

    override fun onSessionReset() {
        try {
            // Detaching and reattaching destroys and rebuilds the view, so onCreateView and
            // onViewCreated run again with fresh views and re-read the stored login name. Commit
            // failures, such as IllegalStateException after the state has been saved, are printed
            // and swallowed.
            parentFragmentManager
                .beginTransaction()
                .detach(this)
                .attach(this)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Portrait and landscape trigger the same view rebuild. Any other orientation value leaves
        // the fragment as it is.
        when (newConfig.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                try {
                    parentFragmentManager
                        .beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                try {
                    parentFragmentManager
                        .beginTransaction()
                        .detach(this)
                        .attach(this)
                        .commit()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_all_options_login, container, false)
        // binds the layout's views; the first missing one is reported by its id
        var missingId = R.id.button_close
        // Before each lookup, missingId is set to the id about to be checked. If button_close is
        // found but button_guest is not, the exception names button_guest.
        val closeButton: ImageButton? = ViewLookup.findChildViewById(view, R.id.button_close)
        if (closeButton != null) {
            missingId = R.id.button_guest
            val guestButton: Button? = ViewLookup.findChildViewById(view, R.id.button_guest)
            if (guestButton != null) {
                missingId = R.id.button_login_large
                val loginButton: Button? = ViewLookup.findChildViewById(view, R.id.button_login_large)
                if (loginButton != null) {
                    missingId = R.id.button_register
                    val registerButton: Button? = ViewLookup.findChildViewById(view, R.id.button_register)
                    if (registerButton != null) {
                        missingId = R.id.edit_password
                        val passwordLayout: TextInputLayout? = ViewLookup.findChildViewById(view, R.id.edit_password)
                        if (passwordLayout != null) {
                            missingId = R.id.edit_username
                            val usernameLayout: TextInputLayout? = ViewLookup.findChildViewById(view, R.id.edit_username)
                            if (usernameLayout != null) {
                                missingId = R.id.label_forgot
                                val forgotLabel: Button? = ViewLookup.findChildViewById(view, R.id.label_forgot)
                                if (forgotLabel != null) {
                                    missingId = R.id.login_fragment_header
                                    val header: MaterialTextView? =
                                        ViewLookup.findChildViewById(view, R.id.login_fragment_header)
                                    if (header != null) {
                                        missingId = R.id.social_login_container
                                        val socialContainer: FrameLayout? =
                                            ViewLookup.findChildViewById(view, R.id.social_login_container)
                                        if (socialContainer != null) {
                                            // The layout's root must be a ScrollView, or this cast
                                            // throws ClassCastException.
                                            val root = view as ScrollView
                                            binding = LoginBinding(
                                                root, closeButton, guestButton, loginButton, registerButton,
                                                passwordLayout, usernameLayout, forgotLabel, header, socialContainer
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * For a TextInputLayout, the hint is translated and given a trailing colon. For any other
     * view, the text is translated and written to both text and hint. A hint "Password" becomes
     * its translation followed by ":". Because a rebuild inflates fresh views, the colon is not
     * appended twice.
     */
    fun translateLabel(view: View, id: Int) {
        val isLayout: Boolean = view.findViewById<View>(id) is TextInputLayout
        if (isLayout) {
            // isLayout is true only if the lookup found a TextInputLayout, so this second lookup
            // is non-null. An id that is not found fails the is-check and falls through to the
            // early return below.
            val editTextLayout: TextInputLayout = view.findViewById(id)!!
            val f = String.format("%s:", localizer.translate(editTextLayout.hint.toString()))
            editTextLayout.hint = f
        } else {
            val textView = view.findViewById<TextView>(id) ?: return
            // The hint gets the same translated label as the text.
            val f = String.format("%s:", localizer.translate(textView.text.toString()))
            textView.text = f
            textView.hint = f
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view tree from being held by the fragment.
        if (binding !== null) {
            binding = null
        }
    }

    fun hideKeyboard() {
        // Needs both a host activity and a bound username field, because that field's window token
        // identifies the window whose keyboard is hidden.
        if (activity != null && binding?.usernameLayout != null) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding?.usernameLayout?.windowToken, 0)
        }
    }

    /**
     * Each read builds a new ResponseConsumer with code 2. attemptLogin attaches the same pairing
     * directly to the login task.
     */
    override val loginObservable: Consumer<in ShopResponse<UserAuthResponse>>
        get() = ResponseConsumer(2, this)

    override fun onDetach() {
        super.onDetach()
        // Drops the host reference taken in onAttach.
        listener = null
    }

    override fun onAuthStarted() {
        started = true
    }

    override fun onAuthFinished() {
        // Turns off the activity progress that attemptLogin turned on.
        setActivityProgress(false)
    }

    companion object {
        const val defaultCode = 0

        @JvmStatic
        fun showEmptyFieldError(fragment: AllOptionsLoginFragment) {
            if (fragment.binding?.usernameLayout != null) {
                fragment.binding?.usernameLayout?.error = fragment.localizer.translate("Error:10101")
            }
            fragment.binding?.usernameLayout?.requestFocus()
        }

        /**
         * Only loginName is checked: null or "" shows the empty-field error and starts no task.
         * username and password are passed on unchecked.
         */
        @JvmStatic
        fun attemptLogin(
            fragment: AllOptionsLoginFragment,
            loginName: String?,
            username: String?,
            password: String?,
            langCode: String?
        ) {
            if (!loginName.isNullOrEmpty()) {
                fragment.setActivityProgress(true)
                fragment.activity?.apply {
                    // The login task's success goes to a ResponseConsumer with code 2 and its
                    // failure to a ResponseCallback with code 1. These codes match the fragment's
                    // loginObservable and errorObservable getters.
                    val mgr = SessionManager.getInstance()
                    mgr.createLoginTask(username, password, langCode, loginName, this)
                        .addListeners(ResponseConsumer(2, fragment), ResponseCallback(1, fragment))
                }
            } else {
                showEmptyFieldError(fragment)
            }
        }
    }
}
