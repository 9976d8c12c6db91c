/*
 * Receives the outcome of a Facebook login and, on success, passes the returned access token to
 * the owning social login fragment, which then starts the app login.
 */
package app.login

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import prefs2.CrashReporting

class LoginCallback(private val socialFragment : SocialLoginButtonsFragment) : FacebookCallback<LoginResult> {
    override fun onCancel() = Unit
    override fun onSuccess(result: LoginResult) {
        result.accessToken.let {
            if (CrashReporting.enabled) {
            }
            socialFragment.loginWithFacebook(it)
        }
    }

    override fun onError(error: FacebookException) {
        if (CrashReporting.enabled) {

        }
    }
}
