/*
 * Adds a button inflated from a layout to a container and reacts to the result that comes back for
 * request code 700. The button's click listener gets this handler, the activity and the card
 * details. onActivityResult shows a translated success or failure toast and logs the error code
 * for results that are neither OK nor cancelled. Translator.instance must exist before any result
 * arrives.
 */
package app.startup

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.FragmentActivity
import app.flow.FragmentHost
import de.syritia.blaetterkatalog.customer.emp.startup.R
import prefs2.CrashReporting
import prefs2.Translator

class GooglePayButtonHandler : FragmentHost {
    /**
     * The methods tries to add a google pay button to the given [containerView].
     */
    override fun setupView(view: FragmentActivity, containerView: FrameLayout?, fullName: String?, cardNumber: String?, cardExpirationDate: String?) {
        // With a null container nothing is inflated or added.
        if (containerView != null) {
            // create button
            val button = LayoutInflater.from(view).inflate(
                R.layout.button_google_pay,
                containerView,
                false
            ) as AppCompatImageButton
            // Card details reach the listener in the order number, name, expiration, not the order
            // of setupView's parameters.
            button.setOnClickListener(
                    WalletButtonListener(
                            this,
                            view,
                            cardNumber,
                            fullName,
                            cardExpirationDate
                    )
            )
            containerView.addView(button)
        }
    }

    override fun onActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, data: Intent?) {
        // This throws for every request code, not only 700, if the translator was never created.
        val translator = Translator.instance ?: throw RuntimeException("You must pass a context to create a new instance!!")
        val failureToast = Toast.makeText(
                activity, translator.translate("BSC card could not be added."), Toast.LENGTH_LONG
        )
        // Any request code other than 700 is ignored.
        when (requestCode) {
            700 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        val t = Translator.instance
                        if (t != null) {
                            val successMessage = t.translate("BSC card was added.")
                            Toast.makeText(activity, successMessage, Toast.LENGTH_LONG).show()
                        } else throw RuntimeException("You must pass a context to create a new instance!!")
                    }
                    Activity.RESULT_CANCELED -> {
                        failureToast.show()
                    }
                    else -> {
                        failureToast.show()

                        // A null intent yields -13. An intent without the Wallet error extra
                        // yields -1.
                        val errorCode = data?.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1) ?: -13 // -13 is a custom error code for data == null
                        CrashReporting.log("Google pay save card failed with errorCode (-13 is our own): $errorCode")
                    }
                }
            }
        }
    }
}
