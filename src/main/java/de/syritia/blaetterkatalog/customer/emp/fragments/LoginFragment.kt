/*
 * Shows the login screen. It binds its views by hand, localizes labels and hints, prefills the
 * saved username and embeds a social-login child fragment. Each button press goes to the hosting
 * context through LoginCallbacks, and login attempts pass the typed credentials together with
 * LoginResultListener callbacks built on this fragment. Bindings exist only between onCreateView
 * and onDestroyView, and callbacks only between onAttach and onDetach, which is why every use goes
 * through safe calls. Changes to portrait or landscape detach and reattach the fragment so its
 * view is rebuilt.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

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
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import callback.Callback
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import databinding.LoginFragmentBinding
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse
import helpers.Localizer
import helpers.Tracker
import keys.PreferenceKeys
import logging.Logger
import login.LoginCallbacks
import login.SocialLoginProvider
import preferences.Preferences
import social.SocialLoginFactory
import ui.BaseFragment
import ui.LoginResultListener

class LoginFragment : BaseFragment() {
    /**
     * Set from the "displayGuestLogin" argument in onViewCreated. While false, the guest button is
     * neither shown nor wired.
     */
    private var showGuestLogin = false
    private var isReady = false
    private var callbacks: LoginCallbacks? = null
    private val preferences: Preferences = Preferences.getInstance()
    private val localizer: Localizer

    /**
     * Construction fails with a RuntimeException unless Localizer has been initialized first, and
     * that includes the system recreating this fragment.
     */
    init {
        if (!Localizer.initialized) {
            throw RuntimeException("You must call init first to use this !!!")
        }
        localizer = Localizer.instance
    }

    /**
     * Created lazily in onViewCreated and then kept on this instance, so rebuilding the view
     * reuses the same provider.
     */
    private var socialLoginProvider: SocialLoginProvider? = null
    /**
     * Holds whichever social-login fragment sits in the container, either one found there or a
     * freshly provided one. Activity results are forwarded to it.
     */
    private var socialLoginFragment: Fragment? = null

    private var navController: NavController? = null

    // This property is only valid between onCreateView and onDestroyView.
    private var bindings: LoginFragmentBinding? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement LoginCallbacks. Otherwise the cast failure is printed,
            // callbacks stays null and every button action does nothing.
            callbacks = context as LoginCallbacks
        } catch (e: ClassCastException) {
            Logger.loggers
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_login, container, false)
        // id always names the view currently being looked up, so the final exception reports the
        // first missing one. For example, if button_register is absent, id is R.id.button_register
        // when control falls through.
        var id = R.id.button_close
        val buttonClose = ViewBindings.findChildViewById<ImageButton>(view, R.id.button_close)
        if (buttonClose != null) {
            id = R.id.button_guest
            val buttonGuest = ViewBindings.findChildViewById<Button>(view, R.id.button_guest)
            if (buttonGuest != null) {
                id = R.id.button_login_large
                val buttonLoginLarge = ViewBindings.findChildViewById<Button>(view, R.id.button_login_large)
                if (buttonLoginLarge != null) {
                    id = R.id.button_register
                    val buttonRegister = ViewBindings.findChildViewById<Button>(view, R.id.button_register)
                    if (buttonRegister != null) {
                        id = R.id.edit_password
                        val editPassword = ViewBindings.findChildViewById<TextInputLayout>(view, R.id.edit_password)
                        if (editPassword != null) {
                            id = R.id.edit_username
                            val editUsername =
                                ViewBindings.findChildViewById<TextInputLayout>(view, R.id.edit_username)
                            if (editUsername != null) {
                                id = R.id.label_forgot
                                val labelForgot = ViewBindings.findChildViewById<Button>(view, R.id.label_forgot)
                                if (labelForgot != null) {
                                    id = R.id.login_fragment_header
                                    val loginFragmentHeader = ViewBindings.findChildViewById<MaterialTextView>(
                                        view, R.id.login_fragment_header
                                    )
                                    if (loginFragmentHeader != null) {
                                        id = R.id.social_login_container
                                        val socialLoginContainer = ViewBindings.findChildViewById<FrameLayout>(
                                            view, R.id.social_login_container
                                        )
                                        if (socialLoginContainer != null) {
                                            // The layout root is cast to ScrollView, so the layout
                                            // must have a ScrollView at its root.
                                            bindings = LoginFragmentBinding(
                                                view as ScrollView, buttonClose, buttonGuest, buttonLoginLarge,
                                                buttonRegister, editPassword, editUsername, labelForgot,
                                                loginFragmentHeader, socialLoginContainer
                                            )
                                            return view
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
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view references once the view is destroyed. The fragment instance itself
        // may live on.
        bindings = null
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = null
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onStop() {
        super.onStop()
        stopFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = NavHostFragment.findNavController(this)
        arguments?.let {
            // Read only when an arguments bundle exists. A missing key yields false.
            showGuestLogin = requireArguments().getBoolean("displayGuestLogin")
        }
        localizeView(view, R.id.edit_password)
        localizeView(view, R.id.edit_username)
        localizer?.localize(bindings?.buttonLabelForgot)
        localizer?.localize(bindings?.buttonLoginLarge)
        localizer?.localize(bindings?.buttonRegister)
        // Prefills the username from preferences, with an empty string when none is stored.
        bindings?.editUsername?.editText?.setText(
            preferences.getString(PreferenceKeys.USERNAME, "")
        )

        if (socialLoginProvider == null) {
            socialLoginProvider = SocialLoginFactory.create()
        }
        // After the view is rebuilt, for example by restartFragment, the child manager may still
        // hold the social fragment. Reusing it avoids adding a second one.
        val existingSocial = childFragmentManager.findFragmentById(R.id.social_login_container)
        socialLoginFragment = existingSocial ?: socialLoginProvider?.provideFragment()

        val transaction = childFragmentManager.beginTransaction()
        // The add is committed only for a newly provided fragment. If the provider returns null,
        // nothing is added.
        socialLoginFragment?.takeIf { existingSocial == null }?.let {
            transaction.add(R.id.social_login_container, it, null)
            transaction.commit()
        }

        // Autofill hints and importance need API 26 or later. On older devices this step is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bindings?.editUsername?.editText?.setAutofillHints(View.AUTOFILL_HINT_EMAIL_ADDRESS, View.AUTOFILL_HINT_USERNAME)
            bindings?.editUsername?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
            bindings?.editPassword?.editText?.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
            bindings?.editPassword?.editText?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        }

        // Falls back to a built-in English label when the button has no text. The result is parsed
        // as HTML, so the label may carry markup.
        val buttonLabelForgot = StringBuilder()
            .append(bindings?.buttonLabelForgot?.text ?: "Forgot your password?")
            .append("")
            .toString()
        bindings?.buttonLabelForgot?.text = HtmlCompat.fromHtml(buttonLabelForgot, HtmlCompat.FROM_HTML_MODE_LEGACY)
        bindings?.buttonLabelForgot?.setOnClickListener {
            hideKeyboard()
            callbacks?.onForgotPasswordViewed()
        }
        // The current username and password text go to the host along with fresh success and error
        // listeners. The keyboard is hidden after the call.
        bindings?.buttonLoginLarge?.setOnClickListener {
            callbacks?.onLoginListener(
                bindings?.editUsername?.editText?.text.toString(),
                bindings?.editPassword?.editText?.text.toString(),
                successListener = loginSuccessListener(),
                errorListener = errorListener()
            )
            hideKeyboard()
        }
        bindings?.buttonRegister?.setOnClickListener {
            hideKeyboard()
            callbacks?.onSignInViewed()
        }
        // The shouldBroadcast extra is put on the activity's intent before onSkippedLogin runs, so
        // the host can read it there.
        bindings?.buttonClose?.setOnClickListener {
            hideKeyboard()
            val bundle = Bundle()
            bundle.putBoolean("shouldBroadcast", true)
            activity?.intent?.putExtras(bundle)
            callbacks?.onSkippedLogin()
        }
        // The guest button is tracked, localized, shown and wired only when the guest flag is set.
        // Otherwise it keeps its layout visibility.
        if (showGuestLogin) {
            Tracker.track(context, "Che_login")
            localizer?.localize(bindings?.buttonGuest)
            bindings?.buttonGuest?.visibility = View.VISIBLE
            bindings?.buttonGuest?.setOnClickListener {
                hideKeyboard()
                callbacks?.onSkipLoginViewed()
            }
        }
        view.visibility = View.VISIBLE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only portrait and landscape trigger a rebuild. Other orientation values leave the view
        // as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        ) {
            restartFragment()
        }
    }

    /**
     * Detaching and attaching in one transaction destroys and recreates the view, so onCreateView
     * and onViewCreated run again. Any exception is printed and swallowed, for example the
     * IllegalStateException from committing after state was saved.
     */
    override fun restartFragment() {
        try {
            val fragmentTransaction = parentFragmentManager.beginTransaction()
            fragmentTransaction.detach(this)
            fragmentTransaction.attach(this)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A TextInputLayout gets only its hint replaced. Any other view found is treated as a TextView
     * and gets both text and hint replaced. A missing localizer or view leaves the view unchanged.
     */
    private fun localizeView(view: View, id: Int) {
        if (view.findViewById<View>(id) is TextInputLayout) {
            val input = view.findViewById<View>(id) as TextInputLayout
            if (localizer == null) {
                return
            }
            input.hint = String.format(
                "", localizer.translate(input.hint.toString())
            )
        } else {
            val textView = view.findViewById<View>(id) as TextView?
            if (localizer != null && textView != null) {
                textView.text =
                    String.format("", localizer.translate(textView.text.toString()))
                textView.hint =
                    String.format("", localizer.translate(textView.text.toString()))
            }
        }
    }

    /**
     * Each call builds a new listener tied to this fragment. The integer argument is 0 here for
     * the error path and 1 in loginSuccessListener for the success path.
     */
    private fun errorListener(): Callback<Throwable> {
        return LoginResultListener(this, 0)
    }

    private fun loginSuccessListener(): Callback<ShopResponse<UserAuthResponse>> {
        return LoginResultListener(this, 1)
    }

    /**
     * Runs only while the fragment is attached and its view bindings exist. The username field
     * supplies the window token for the input method manager.
     */
    private fun hideKeyboard() {
        if (activity != null) {
            if (bindings?.editUsername != null) {
                val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(bindings?.editUsername?.windowToken, 0)
            }
        }
    }

    /**
     * Passes results on to the social-login child fragment. Nothing is forwarded when none was
     * created.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        socialLoginFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
