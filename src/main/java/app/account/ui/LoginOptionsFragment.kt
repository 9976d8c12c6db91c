/*
 * Screen with login and registration buttons that both open LoginActivity and differ only in the
 * startWithRegistration extra. The view binding exists from onCreateView until onDestroyView, and
 * onViewCreated needs it to be set so it can translate the button texts and attach click
 * listeners. The login launcher comes from the parent fragment, so this fragment must be nested
 * inside an EmpBaseFragment.
 */
package app.account.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity
import de.syritia.blaetterkatalog.customer.emp.databinding.AccountMyEmpBinding
import navigation.NavigationHelper
import prefs2.Translator

class LoginOptionsFragment : EmpBaseFragment() {
    private val styleHelper: Translator
    private var binding: AccountMyEmpBinding? = null

    /**
     * Uses the shared Translator instance when one exists; otherwise builds one from the fragment
     * context and throws if that context is null.
     */
    init {
        val context = this.context
        var translator = Translator.instance
        if (translator == null) {
            if (context == null) {
                throw RuntimeException("You must pass a context to create a new instance!!")
            }
            translator = Translator(context)
        }
        this.styleHelper = translator
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        styleHelper.translateView(binding?.loginButton)
        styleHelper.translateView(binding?.registrationButton)
        binding!!.loginButton.setOnClickListener { openLogin(false) }
        binding!!.registrationButton.paint!!.isUnderlineText = true
        binding!!.registrationButton.setOnClickListener { openLogin(true) }
    }

    override fun onSessionReset() {}
    fun openLogin(directToRegistration: Boolean) {
        val context = requireView().context
        val intent = Intent()
        if (context != null) {
            intent.setClass(context, LoginActivity::class.java)
        } else {
            intent.setClassName("de.syritia.blaetterkatalog.customer.emp", LoginActivity::class.java.name)
        }
        // The extras ask LoginActivity to forward to the account afterwards and to hide the guest
        // login.
        intent.putExtra("startWithRegistration", directToRegistration)
        intent.putExtra("forwardToAccount", true)
        intent.putExtra("displayGuestLogin", false)
        // A missing parent, or one that is not an EmpBaseFragment, makes this line throw; a null
        // launcher just skips navigation.
        val loginLauncher = (parentFragment as EmpBaseFragment?)!!.loginLauncher
        if (loginLauncher != null) {
            NavigationHelper.launchSafely(loginLauncher, intent)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.account_my_emp, container, false)
        binding = AccountMyEmpBinding.bind(view)
        return view
    }

    /**
     * Clearing the binding releases the view; any binding!! access after this point throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val DEFAULT_REQUEST: Int = 0
    }
}
