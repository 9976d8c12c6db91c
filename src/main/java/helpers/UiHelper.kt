package helpers

import android.app.Activity
import com.google.android.gms.safetynet.SafetyNet
import prefs2.CrashReporting

/**
 * The reCAPTCHA step before a login or registration: a solved challenge hands its token on, a
 * failed one calls onFailure.
 */
object UiHelper {
    private const val RECAPTCHA_SITE_KEY = "YOUR_RECAPTCHA_SITE_KEY"

    @JvmStatic
    fun showDialog(activity: Activity, onToken: (String) -> Unit, onFailure: () -> Unit) {
        SafetyNet.getClient(activity).verifyWithRecaptcha(RECAPTCHA_SITE_KEY)
            .addOnSuccessListener(activity) { onToken(it.tokenResult) }
            .addOnFailureListener(activity) {
                CrashReporting.logThrowable(it)
                onFailure()
            }
    }
}
