/*
 * Acts as an RxJava Consumer whose behaviour is picked by the action code, and casts owner and the
 * received value to the types that code expects. Actions 0, 3, 4 and 5 handle a Throwable from a
 * failed call, while 1, 2 and the fallback handle a ShopResponse. Most branches first call
 * refreshActivity on the owner. They then report success, show a translated error in a field or
 * snackbar, or start a follow-up task. A value of the wrong type for its action throws a
 * ClassCastException.
 */
package app.screens

import android.view.View
import com.google.android.material.snackbar.Snackbar
import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity
import de.syritia.blaetterkatalog.customer.emp.activity.BscActivity
import de.syritia.blaetterkatalog.customer.emp.fragments.AllOptionsLoginFragment
import de.syritia.blaetterkatalog.customer.emp.fragments.LargeLoginFragment
import de.syritia.blaetterkatalog.customer.emp.fragments.MyEmpFragment
import de.syritia.blaetterkatalog.customer.emp.fragments.OrderListFragment
import de.syritia.blaetterkatalog.customer.emp.fragments.SearchNavigationFragment
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.BscMembershipResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import app.account.ui.LargeLoginAction
import app.account.ui.LargeLoginStringCallback
import app.account.ui.LoginOptionsFragment
import app.rest.ErrorResponseParser
import io.reactivex.rxjava3.functions.Consumer
import helpers.UiHelper
import deeplink.ResultCallback
import app.network.ApiException
import prefs2.AppPreferences
import prefs2.BasketCounterTask
import prefs2.CrashReporting

class ResponseConsumer(val action: Int, val owner: Any?) : Consumer<Any> {

    override fun accept(value: Any) {
        when (action) {
            0 -> {
                with(owner as LoginActivity) {
                    value as Throwable
                    CrashReporting.log("loadFavorites after login failed")
                    if (isResultRequested) {
                        // When the caller requested a result, the activity returns result code 9
                        // together with its own intent, and otherwise it returns 8. It finishes in
                        // both cases.
                        setResult(9, intent)
                    } else {
                        setResult(8)
                    }
                    finish()
                }
            }
            1 -> {
                with(owner as BscActivity) {
                    with(value as ShopResponse<*>) {
                        // The placeholder appears only if the call failed, the response data has
                        // no membership, the card fragment exists and the activity is not
                        // finishing.
                        if (!isSuccess && !(value.data as BscMembershipResponse).hasBscMemberShip() && cardFragment != null && !isFinishing) {
                            cardFragment?.showPlaceholder()
                        }
                    }
                }
            }
            2 -> {
                with(owner as AllOptionsLoginFragment) {
                    with(value as ShopResponse<*>) {
                        refreshActivity()
                        if (isSuccess) {
                            listener?.onLoginSuccess()
                        } else {
                            // Only the first message under the "message" key is translated and
                            // shown on the username field. A missing key or an empty list leaves
                            // the field unchanged.
                            errorMessage.messageMap["message"]?.let {msgs ->
                                msgs.firstOrNull()?.message?.let {
                                    binding?.usernameLayout?.error = localizer.translate(it)
                                    binding?.usernameLayout?.requestFocus()
                                }
                            }
                        }
                    }
                }
            }
            3 -> {
                with(owner as LargeLoginFragment) {
                    value as Throwable
                    refreshActivity()
                    // Once the activity is refreshed, the branch stops here when isSafeToShow is
                    // false, so neither an error nor a dialog is shown.
                    if (!isSafeToShow) return
                    var errorMessage = ""
                    if (value is ApiException) {
                        val parser = ErrorResponseParser.parseErrorResponse(value.errorBody)
                        // For example, a parsed code of 42 gives the key "ERROR:42", which is
                        // translated for the password field.
                        errorMessage = "ERROR:" + parser.code
                        // When the reCAPTCHA is missing, a dialog built from the typed username,
                        // the password and the secondary feature value is shown instead of an
                        // error text.
                        if (parser.isRecaptchaMissing) {
                            val password = binding?.passwordLayout?.editText?.text?.toString()
                            val userName =  binding?.usernameLayout?.editText?.text?.toString()
                            val secondaryFeature = AppPreferences.getSecFeatureValue()
                            UiHelper.showDialog(
                                requireActivity(),
                                LargeLoginStringCallback(this, userName, password, secondaryFeature),
                                LargeLoginAction(this))
                        } else {
                            binding?.passwordLayout?.error = translator.translate(errorMessage)
                            binding?.passwordLayout?.requestFocus()
                        }
                    } else {
                        showError(value)
                    }
                    value.message
                }
            }
            4 -> {
                with(owner as MyEmpFragment) {
                    (value as Throwable).message
                    refreshActivity()
                    // After a failure, the login options are shown as the child fragment and a
                    // BasketCounterTask is run with a ResultCallback and a ResultLogger.
                    showChildFragment(LoginOptionsFragment())
                    BasketCounterTask(authManager, requireActivity(), 0).run(ResultCallback(3, this), ResultLogger(2))
                }
            }
            5 -> {
                with(owner as OrderListFragment) {
                    (value as Throwable).message
                    refreshActivity()
                    stopRefreshing()
                    // The snackbar is anchored to emptyViewHeader, so nothing is shown when the
                    // binding or that view is null.
                    binding?.emptyViewHeader?.let {
                        Snackbar.make(
                            it as View,
                            localizer?.translate("ERROR:10101")!!,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                }
            }
            else -> {
                with(owner as SearchNavigationFragment) {
                    with(value as ShopResponse<*>) {
                        // A failure is only logged together with its error code, and the adapter
                        // is refreshed whatever the outcome.
                        if (!isSuccess) CrashReporting.log("Failed to update Favorites + " + errorMessage.code)
                    }
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
