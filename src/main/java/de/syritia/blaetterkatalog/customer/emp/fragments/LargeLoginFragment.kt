/*
 * Shows a login form inside a fragment. onCreateView inflates the layout, checks that each
 * required view exists and stores them in binding. onViewCreated then translates labels, prefills
 * the stored login name, sets autofill hints and wires the click listeners. attemptLogin passes
 * the credentials and a recaptcha token to a SessionManager login task, which navigates up on
 * success and marks the username field on failure. The close button, a session reset and an
 * orientation change all remove the fragment with the same fragment transaction, and binding and
 * callbacks are only non-null during the view and attach lifetimes.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.account.ui.EmpBaseFragment
import app.account.ui.LoginClickListener
import app.handlers.ClickDispatcher
import app.ui.ClickHandler
import clicks.AppClickListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import databinding.LargeLoginBinding
import de.syritia.blaetterkatalog.customer.emp.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import io.reactivex.rxjava3.functions.Consumer
import app.shop.auth.ActionListener
import prefs2.AppPreferences
import prefs2.SessionManager
import prefs2.Translator

class LargeLoginFragment : EmpBaseFragment() {
    /**
     * Set only by onCreateView, once every required view is found, and cleared in onDestroyView.
     * Outside the view's lifetime it is null, which is why every use goes through a safe call.
     */
    @JvmField
    var binding: LargeLoginBinding? = null
    /**
     * Holds the host activity as an ActionListener between onAttach and onDetach. It stays null if
     * the host does not implement that interface.
     */
    @JvmField
    var callbacks: ActionListener? = null
    /**
     * Read when the fragment is constructed. If no Translator instance exists yet, construction
     * fails with the RuntimeException.
     */
    @JvmField
    val translator: Translator =
        Translator.instance
            ?: throw RuntimeException("You must pass a context to create a new instance!!")

    /**
     * Looked up in onViewCreated. The success listener in attemptLogin dereferences it with !!, so
     * it must be set before a login completes.
     */
    @JvmField
    var navController: NavController? = null

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the fragment leaves the foreground.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        refreshActivity()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the binding does not outlive the destroyed view. The next
        // onCreateView builds a new one.
        binding = null
    }

    override fun onViewCreated(viewOfFragment: View, savedInstanceState: Bundle?) {
        super.onViewCreated(viewOfFragment, savedInstanceState)
        navController = NavHostFragment.findNavController(this)
        // addColonToLabel translates these two hints itself, so both fields get translated text
        // followed by a colon.
        addColonToLabel(viewOfFragment, R.id.edit_password)
        addColonToLabel(viewOfFragment, R.id.edit_username)
        // Update translations in the layout
        translator.translateView(binding?.labelForgot)
        translator.translateView(binding?.loginButton)
        translator.translateView(binding?.registerButton)
        // prefill the stored login name
        binding?.usernameLayout?.editText?.setText(
            runBlocking(Dispatchers.IO) {
                AppPreferences.getString(
                    AppPreferences.LOGIN_NAME,
                    ""
                )
            }
        )
        // setup-autofill
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // register username on input
            binding?.usernameLayout?.editText?.setAutofillHints(
                View.AUTOFILL_HINT_EMAIL_ADDRESS,
                View.AUTOFILL_HINT_USERNAME,
            )
            // The hints go on the inner EditText, while importantForAutofill is set on the
            // enclosing TextInputLayout.
            binding?.usernameLayout?.importantForAutofill =
                    View.IMPORTANT_FOR_AUTOFILL_YES

            binding?.passwordLayout?.editText?.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
            binding?.passwordLayout?.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        }
        // The label was already translated above, so the underline wraps the translated words. For
        // example, a label reading Forgot? becomes <u>Forgot?</u>, which fromHtml turns back into
        // the same words with an underline span.
        val text = binding?.labelForgot?.text ?: "Forgot your password?"
        val underlined = "<u>$text</u>"
        binding?.labelForgot?.text = HtmlCompat.fromHtml(underlined, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // Each listener is given this fragment and an integer code. How the code is used is
        // decided inside those listener classes.
        binding?.labelForgot?.setOnClickListener(LoginClickListener(this, 0))
        binding?.loginButton?.setOnClickListener(ClickDispatcher(9, this))
        binding?.registerButton?.setOnClickListener(ClickHandler(9, this))
        binding?.otherButton?.setOnClickListener(AppClickListener(7, this))
        binding?.closeButton?.setOnClickListener {
            // detach and re-attach this fragment
            try {
                // Removes and detaches this fragment in one transaction. commit() only schedules
                // the transaction. An exception from it, such as the IllegalStateException thrown
                // once state has been saved, is printed instead of crashing.
                val fragmentManager = parentFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.remove(this)
                fragmentTransaction.detach(this)
                fragmentTransaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Setup ends by making the root visible, whatever visibility the layout gave it.
        viewOfFragment.visibility = View.VISIBLE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement ActionListener makes the cast fail. callbacks then
            // stays null and the error is logged.
            callbacks = context as ActionListener // set the link between the activity and this fragment
        } catch (e: ClassCastException) {
            // Activity does not implement the listener
            e.printStackTrace()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to the activity it was detached from.
        callbacks = null
    }

    /**
     * Runs the same remove-and-detach transaction as the close button, so a session reset closes
     * the login form.
     */
    override fun onSessionReset() {
        try {
            val fragmentManager = parentFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.remove(this)
            fragmentTransaction.detach(this)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Called when the user changes the device's orientation
    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checks the orientation of the screen
        when (newConfig.orientation) {
            // Both orientations remove the fragment. ORIENTATION_UNDEFINED matches no branch and
            // leaves it in place.
            Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT -> try {
                    val fragmentManager = parentFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.remove(this)
                fragmentTransaction.detach(this)
                fragmentTransaction.commit()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        /* inflate layout */

        val view = inflater.inflate(R.layout.fragment_large_login, container, false)
        // missingId always names the view about to be looked up, so when a lookup returns null the
        // exception at the end reports that view. For example, if button_close exists but
        // button_login_large does not, the nesting stops with missingId set to button_login_large.
        var missingId = R.id.button_close
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.button_close)
        if (closeButton != null) {
            missingId = R.id.button_login_large
            val loginButton = ViewBindings.findChildViewById<Button>(view, R.id.button_login_large)
            if (loginButton != null) {
                missingId = R.id.button_other
                val otherButton = ViewBindings.findChildViewById<MaterialButton>(view, R.id.button_other)
                if (otherButton != null) {
                    missingId = R.id.button_register
                    val registerButton = ViewBindings.findChildViewById<Button>(view, R.id.button_register)
                    if (registerButton != null) {
                        missingId = R.id.edit_password
                        val passwordLayout =
                            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.edit_password)
                        if (passwordLayout != null) {
                            missingId = R.id.edit_username
                            val usernameLayout =
                                ViewBindings.findChildViewById<TextInputLayout>(view, R.id.edit_username)
                            if (usernameLayout != null) {
                                missingId = R.id.label_forgot
                                val labelForgot = ViewBindings.findChildViewById<Button>(view, R.id.label_forgot)
                                if (labelForgot != null) {
                                    missingId = R.id.login_fragment_header
                                    // The header must exist but is not stored in the binding. The
                                    // root view must be a ScrollView, or the cast in the
                                    // constructor call throws ClassCastException.
                                    if (ViewBindings.findChildViewById<MaterialTextView>(
                                            view,
                                            R.id.login_fragment_header
                                        ) != null
                                    ) {
                                        /* save binding object */

                                        binding = LargeLoginBinding(
                                            view as ScrollView,
                                            closeButton,
                                            loginButton,
                                            otherButton,
                                            registerButton,
                                            passwordLayout,
                                            usernameLayout,
                                            labelForgot
                                        )

                                        /* return inflated layout */
                                        return view
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns the id
        // into its package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Handles two kinds of label. A TextInputLayout gets its translated hint with a colon
     * appended: if the translator returns Passwort for Password, the hint becomes Passwort:. Any
     * other id is read as a TextView, whose text is replaced the same way and copied into its
     * hint. An id not found in the view returns without change.
     */
    fun addColonToLabel(view: View, resourceId: Int) {
        if (view.findViewById<View>(resourceId) is TextInputLayout) {
            val layout: TextInputLayout = view.findViewById(resourceId)
            layout.hint = String.format("%s:", translator.translate(layout.hint.toString()))
        } else {
            val textView: TextView = view.findViewById(resourceId) ?: return
            textView.text = String.format("%s:", translator.translate(textView.text.toString()))
            textView.hint = textView.text
        }
    }

    fun attemptLogin(recaptchaToken: String?, username: String?, password: String?, extra: String?) {
        // Only the token is checked. An empty password still starts a login task.
        if (recaptchaToken != null && recaptchaToken.isNotEmpty()) {
            val activity = activity
            // Without an activity no task is started and no error is shown.
            if (activity != null) {
                // The task is created with the hosting activity and given two listeners: the first
                // navigates up, and the second shows the username error.
                SessionManager.getInstance()
                    .createLoginTask(username, password, extra, recaptchaToken, activity)
                    .addListeners(
                        Consumer<Any> {
                            navController!!.navigateUp()
                        },
                        Consumer<Any> {
                            showUsernameError()
                        }
                    )
            }
        } else {
            // Cannot attempt login with empty username
            binding?.usernameLayout?.error = usernameMissingErrorMessage
            binding?.usernameLayout?.requestFocus()
        }
    }

    fun showUsernameError() {
        // Puts the translated error on the username field and moves focus there. Once the binding
        // is cleared this does nothing.
        binding?.usernameLayout?.error = usernameMissingErrorMessage
        binding?.usernameLayout?.requestFocus()
    }

    /**
     * Looked up on every read, so the message follows the translator's current strings.
     */
    private val usernameMissingErrorMessage: String
        get() = translator.translate("Error:10101")

    fun hideKeyboard() {
        // Guarded on both the activity and the username field because it runs from onPause, when
        // the host or view may already be gone. The username field's window token tells the input
        // method which window's keyboard to hide.
        if (activity != null && binding?.usernameLayout != null) {
            val imm =
                (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            imm.hideSoftInputFromWindow(
                binding?.usernameLayout?.windowToken,
                InputMethodManager.RESULT_UNCHANGED_SHOWN
            )
        }
    }

    companion object {
        const val ZERO = 0
    }
}
