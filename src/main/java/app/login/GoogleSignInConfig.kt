package app.login

import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * The Google sign-in options: an ID token for the shop's server client and the e-mail address.
 */
object GoogleSignInConfig {
    private const val SERVER_CLIENT_ID = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"

    @JvmStatic
    fun getOptions(): GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(SERVER_CLIENT_ID)
        .requestEmail()
        .build()

    @JvmStatic
    fun build(): GoogleSignInOptions = getOptions()
}
