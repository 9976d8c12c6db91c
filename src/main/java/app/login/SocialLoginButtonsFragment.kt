/*
 * Shows Google and Facebook sign-in buttons and picks which ones to show from the last-used login
 * type in preferences, unless the "showAllLoginOptions" argument forces both. Google sign-in goes
 * through an activity result launcher into handleGoogleSignInResult. Facebook results arrive
 * through onActivityResult, then the callback manager and LoginCallback, and end in
 * loginWithFacebook. Both paths build a RemoteAccount holding the provider token, notify the
 * parent's UserAuthCallbacks, record a tracking cookie and hand the account to LoginCompletion
 * with the parent's login and error observables. The binding exists only between onCreateView and
 * onDestroyView, so all view setup happens in onViewCreated.
 */
package app.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.account.ui.EmpBaseFragment
import app.auth.LoginTypes
import app.shop.auth.UserAuthCallbacks
import clicks.AppClickListener
import com.facebook.AccessToken
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.SignInButton
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import de.syritia.blaetterkatalog.customer.emp.databinding.SocialLoginsLayoutBinding
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.RemoteAccount
import prefs2.AppPreferences
import prefs2.CrashReporting
import prefs2.SessionManager
import prefs2.trackCookieValues
import webview.callback.LoginCompletion

class SocialLoginButtonsFragment : EmpBaseFragment() {

    /**
     * Cleared in onDestroyView so the fragment does not keep the destroyed view hierarchy alive.
     */
    private var binding: SocialLoginsLayoutBinding? = null
    private var facebookLoginButton: LoginButton? = null
    private var googleSignInButton: SignInButton? = null
    /**
     * Set in onAttach from the parent fragment. It stays null when the parent does not implement
     * UserAuthCallbacks, and login then runs with no start notification and null observables.
     */
    @JvmField
    var loginListener: UserAuthCallbacks? = null
    /**
     * Recreated in each onViewCreated. onActivityResult forwards results here so that the
     * LoginCallback registered on the Facebook button is invoked.
     */
    private var callbackManager: CallbackManagerImpl? = null
    @JvmField
    var googleSignInClient : GoogleSignInClient? = null
    /**
     * Registered as a field initializer because launchers must be registered before the fragment
     * starts. The result code is not checked: every outcome is decoded into a sign-in task, and
     * failures surface in handleGoogleSignInResult.
     */
    @JvmField
    val signInLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                val data = it.data
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleGoogleSignInResult(task)
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val lastUsedLoginType = AppPreferences.latestLoginType
        // Matches the stored name against LoginTypes.types(4) by LoginTypes.name. When nothing
        // matches, type is 0, which the next step replaces.
        val type = LoginTypes.types(4).find { LoginTypes.name(it) == lastUsedLoginType } ?: 0

        // falls back to the fourth login type when the stored one is unknown
        val selectedLoginType = if(type == 0) 4 else type

        val forceShowAllLoginOption: Boolean =
                arguments?.getBoolean("showAllLoginOptions") ?: false
        // Each button is visible when its LoginTypes name equals the selected type's name, or when
        // showAllLoginOptions is true. For example, a stored "GOOGLE" type without the argument
        // shows only the Google button.
        googleSignInButton = binding?.googleSignInButton?.apply {
            setSize(SignInButton.SIZE_STANDARD)
            visibility =
                if (LoginTypes.name(selectedLoginType) == "GOOGLE" || forceShowAllLoginOption) View.VISIBLE else View.GONE
        }
        facebookLoginButton = binding?.facebookLoginButton?.apply {
            // Binds the Facebook login flow to this fragment so its result is delivered to this
            // fragment's onActivityResult.
            setFragment(this@SocialLoginButtonsFragment)
            setPermissions("public_profile,email")
            visibility =
                if (LoginTypes.name(selectedLoginType) == "FACEBOOK" || forceShowAllLoginOption) View.VISIBLE else View.GONE
        }

        // The client is created only when a context is available. Without one, clicking the Google
        // button does nothing.
        context?.let {
            val googleSignInOptions = GoogleSignInConfig.build()
            googleSignInClient = GoogleSignIn.getClient(it, googleSignInOptions)
        }

        googleSignInButton?.run {
            setOnClickListener {
                googleSignInClient?.signInIntent?.let { intent -> signInLauncher.launch(intent) }
            }
        }

        googleSignInClient?.silentSignIn()?.addOnCompleteListener {
            try {
                val account : GoogleSignInAccount = it.getResult(ApiException::class.java)
            } catch (e: ApiException) {
            }
        }

        // LoginCallback is registered on this manager so results forwarded from onActivityResult
        // reach loginWithFacebook.
        val manager = CallbackManagerImpl()
        callbackManager = manager
        facebookLoginButton?.run {
            registerCallback(manager, LoginCallback(this@SocialLoginButtonsFragment))
            setOnClickListener(AppClickListener(12, this@SocialLoginButtonsFragment))
        }

        // A Facebook token that is still valid starts the login at once, without a button press.
        AccessToken.getCurrentAccessToken()?.run {
            if (!isExpired) {
                loginWithFacebook(this)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Lets the callback manager route the Facebook result to LoginCallback. Before
        // onViewCreated the manager is null and the result is only passed to super.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(ctx: Context) {
        super.onAttach(ctx)
        // The safe cast leaves the listener null when the parent is missing or does not implement
        // UserAuthCallbacks.
        loginListener = parentFragment as? UserAuthCallbacks
    }

    override fun onSessionReset() = Unit

    /**
     * Ignores null or expired tokens. Otherwise it sends the token string with provider ID
     * "facebook", and LoginCompletion runs only while the fragment is attached to an activity.
     */
    fun loginWithFacebook(token: AccessToken?) {
        if (token != null && !token.isExpired) {
            val account = RemoteAccount().apply {
                facebookToken = token.token
                setoAuthProviderID("facebook")
            }
            loginListener?.onAuthStarted()
            trackCookieValues("Button.Login", "facebook", null)
            val observable = loginListener?.loginObservable
            val observable2 = loginListener?.errorObservable
            activity?.run {
                LoginCompletion(SessionManager.getInstance(), account, "FACEBOOK", this)
                    .loginAndFetch(observable, observable2)
            }
        }
    }

    /**
     * getResult throws ApiException when sign-in failed, and the catch means no login starts. A
     * successful account's ID token is sent with provider ID "GooglePlus" through the same
     * LoginCompletion path as Facebook.
     */
    fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            val account: GoogleSignInAccount? =
                completedTask.getResult(ApiException::class.java)
            account?.run {
                val remoteAccount = RemoteAccount().apply {
                    googleIDToken = this@run.idToken
                    setoAuthProviderID("GooglePlus")
                }
                loginListener?.onAuthStarted()
                trackCookieValues("Button.Login", "google", null)
                val observable = loginListener?.loginObservable
                val observable2 = loginListener?.errorObservable
                activity?.run {
                    LoginCompletion(SessionManager.getInstance(), remoteAccount, "GOOGLE", this)
                        .loginAndFetch(observable, observable2)
                }
            }
        } catch (e: ApiException) {
            if (CrashReporting.enabled) {
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.run {
        // Stores the binding as a side effect before the root view is returned.
        SocialLoginsLayoutBinding.inflate(this, container, false).apply {
            binding = this
        }
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val unusedCode = 0
    }
}
