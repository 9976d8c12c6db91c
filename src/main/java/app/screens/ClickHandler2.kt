/*
 * Routes a click to one of several behaviours chosen by the action code, and casts owner and data
 * to the types that code expects. Action 0 opens data as a PNG image through a chooser. Action 1
 * forwards a URL to a product listener, 2 tracks the click and navigates from account settings to
 * a browser destination, and 3 copies a coupon code and shows a toast. Action 4 hides the keyboard
 * and shows a registration dialog, and any other value dismisses a snackbar. If owner or data has
 * the wrong runtime type for the action, the click throws a ClassCastException.
 */
package app.screens

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.activity.ReturnQRCodeActivity
import de.syritia.blaetterkatalog.customer.emp.fragments.AccountSettingsFragment
import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationFragment
import coupons.Coupon
import app.search.ProductListener
import app.search.ShowAllHolder
import bindings.RegistrationBinding
import helpers.UiHelper
import de.syritia.blaetterkatalog.customer.emp.fragments.RegistrationSubmitAction
import de.syritia.blaetterkatalog.customer.emp.fragments.ShowErrorDialogAction
import prefs2.AppPreferences
import prefs2.Translator
import prefs2.trackCookieValues
import prefs2.createStartUrlBundle

/**
 * The types that owner and data need depend only on action. A null owner works only for action 1,
 * whose cast is nullable. A null data is accepted only by action 0 and by the fallback branch.
 */
class ClickHandler2(val owner: Any?, val action: Int, val data: Any?) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                // Lets the app that receives the intent read the content URI without holding its
                // own permission for it.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.setDataAndType(data as Uri?, "image/png")
                val chooser: Intent = Intent.createChooser(intent, null)
                (owner as ReturnQRCodeActivity).startActivity(chooser)
            }
            1 -> {
                with(data as ShowAllHolder) { (owner as ProductListener?)?.onUrlClick(boundUrl, false) }
            }
            2 -> {
                with(data as Translator) {
                    trackCookieValues("Button.Myaccount", "RightNavigation", "toAccount")
                    (owner as AccountSettingsFragment).navController?.navigate(R.id.action_accountSettingsFragment_to_browserFragment, createStartUrlBundle(translate("USERDATA_EDIT_URL")), null)
                }
            }
            3 -> {
                with(owner as Coupon) {
                    trackCookieValues("Button.Couponpool", "copyCoupon", null)
                    val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The coupon code serves as both the clip label and the clip text.
                    clipboard.setPrimaryClip(ClipData.newPlainText(code, code))
                    Toast.makeText(
                        (data as CouponPoolFragment).context,
                        data.textHelper!!.translate("The code has been copied to the clipboard"),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            4 -> {
                with(data as RegistrationBinding) {
                    val inputManager =
                        if ((owner as RegistrationFragment).context != null) owner.requireContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager else null
                    inputManager?.hideSoftInputFromWindow(rootView.windowToken, 0)
                    trackCookieValues("Button.Login", "createAccount", null)
                    val secondaryFeature = AppPreferences.getSecFeatureValue()
                    owner.activity?.let {
                        UiHelper.showDialog(it,
                            RegistrationSubmitAction(owner, secondaryFeature),
                            ShowErrorDialogAction(owner)) }
                    }
            }
            else -> {
                // The snackbar is dismissed (a manual dismissal) first, then the click is
                // forwarded to data when it is set.
                with(owner as Snackbar) {
                    dismiss()
                    if (data != null)
                        (data as View.OnClickListener).onClick(view)
                }
            }
        }
    }
}
