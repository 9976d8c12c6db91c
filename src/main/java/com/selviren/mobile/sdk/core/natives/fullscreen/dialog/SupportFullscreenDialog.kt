/*
 * Hosts a fullscreen SDK dialog inside an AndroidX DialogFragment, the counterpart of the
 * platform-fragment variant behind the same FullscreenDialogComponent contract. Building the
 * bundle and the Dialog, and resolving each manager, are delegated to
 * FullscreenDialogComponent.FullscreenDialogHelpers with this fragment passed in. Lifecycle
 * callbacks are relayed to dialogListener and the permissions controller, and the WebView's state
 * is saved along with the fragment's. Permission requests go through the shared PermissionsHelper
 * request-code counter and callback map. Both show methods work only on a FragmentActivity and
 * report false for any other Activity.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.checkout.config.CheckoutConfig
import app.components.BaseSdkComponent
import app.sdk.component.SdkComponent
import analytics.AnalyticsManager
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.natives.permissions.PermissionCallback
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import helpers.PermissionsHelper
import config.ConfigManager
import options.OptionsController
import util.WeakDelegate
import debug.DebugManager

/**
 * Fullscreen dialog implementation for using AndroidX support fragments.
 */
internal class SupportFullscreenDialog : DialogFragment(), FullscreenDialogComponent {

    // region FullscreenDialogComponent

    override var parentComponent: SdkComponent? by WeakDelegate()

    override var dialogListener: DialogInterface? by WeakDelegate()

    override var onCreateDialogListener: OnCreateDialogListener? by WeakDelegate()

    /**
     * Strongly held, unlike the WeakDelegate listeners. onCreate closes the fragment when both
     * this and onCreateDialogListener are null.
     */
    override var webView: WebView? = null

    /**
     * Each read goes back to the helper, because these getters have no backing field.
     */
    override val apiFeaturesManager: ApiFeaturesManager
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getApiFeaturesManager(this)

    override val analyticsManager: AnalyticsManager
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getAnalyticsManager(this)

    override val experimentsManager: ExperimentsManager
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getExperimentsManager(this)

    override val optionsController: OptionsController
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getOptionsController(this)

    override val configManager: ConfigManager
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getConfigManager(this)

    override val klarnaComponent: CheckoutConfig
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getKlarnaComponent(this)

    override val assetsController: BaseSdkComponent
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getAssetsController(this)

    override val debugManager: DebugManager
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getDebugManager(this)

    override val sandboxBrowserController: SandboxBrowserController
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getSandboxBrowserController(this)

    override val permissionsController: PermissionsController?
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getPermissionsController(this)

    override val networkManager: NetworkManager
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getNetworkManager(this)

    /**
     * Forwards this fragment and every argument unchanged to the shared helper, which returns the
     * Bundle.
     */
    override fun createBundle(
        hostComponent: SdkComponent?,
        id: Int?,
        dialogListener: DialogInterface?,
        onCreateDialogListener: OnCreateDialogListener?,
        webView: WebView?
    ): Bundle? {
        return FullscreenDialogComponent.FullscreenDialogHelpers.createBundle(
            this,
            hostComponent,
            id,
            dialogListener,
            onCreateDialogListener,
            webView
        )
    }

    /**
     * Called only from onCreateDialog here, with the fragment's arguments bundle.
     */
    override fun createDialog(savedInstanceState: Bundle?, context: Context, arguments: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        return FullscreenDialogComponent.FullscreenDialogHelpers.createDialog(
            this,
            savedInstanceState,
            context,
            arguments
        )
    }

    override fun setDialogCancelable(cancelable: Boolean) {
        setCancelable(cancelable)
    }

    /**
     * True when the fragment is visible, or when its Dialog reports that it is showing.
     */
    override fun isDialogShowing(): Boolean {
        return isVisible || dialog?.isShowing == true
    }

    /**
     * False as soon as any of context, activity or host has been cleared.
     */
    override fun isAttached(): Boolean {
        return context != null && activity != null && host != null
    }

    // endregion

    // region DialogFragment

    override fun showFragment(activity: Activity, tag: String?): Boolean {
        // show commits asynchronously on the support fragment manager. A plain Activity has no
        // such manager, so false tells the caller that nothing was shown.
        if (activity is FragmentActivity) {
            show(activity.supportFragmentManager, tag)
            return true
        }
        return false
    }

    /**
     * showNow commits synchronously, so the fragment has already been added by the time true is
     * returned.
     */
    override fun showSupport(activity: Activity, tag: String?): Boolean {
        if (activity is FragmentActivity) {
            showNow(activity.supportFragmentManager, tag)
            return true
        }
        return false
    }

    /**
     * A dialog that is not showing is dismissed with state loss allowed, so that dismissing after
     * the host saved its state does not throw.
     */
    override fun dismiss() {
        if (isDialogShowing()) {
            super.dismiss()
        } else {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Closing here stops createDialog from running with nothing to host. The dialog is not
        // showing yet, so dismiss uses its state-loss-tolerant branch.
        if (webView == null && this.onCreateDialogListener == null) {
            // To prevent the dialog from crashing the host activity
            // try to dismiss dialog is WebView is missing
            dismiss()
        }
    }

    /**
     * requireContext throws IllegalStateException when the fragment has no context.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        return createDialog(savedInstanceState, requireContext(), arguments)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters this fragment only when the helper supplies a controller.
        permissionsController?.unregister(this)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Relays the cancel to dialogListener after the framework has processed it.
        dialogListener?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Relays every dismissal to dialogListener, including those started by the dismiss
        // override.
        dialogListener?.dismiss()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Routes the result to PermissionsHelper under the request code chosen in
        // requestPermissionsWithCallback.
        PermissionsHelper.dispatchResult(this, requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Puts the WebView's history into the same outState that the fragment saves.
        webView?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun requestPermissionsWithCallback(permissions: Array<String>, resultCallback: PermissionCallback) {
        // Only the Boolean outcome reaches resultCallback; the request code and the two permission
        // collections are ignored.
        val callback: (Boolean, Int, Collection<String>, Collection<String>) -> Unit = { result, _, _, _ ->
            resultCallback.onResult(result)
        }
        // The next code comes from the shared counter: a lastRequestCode of 9 gives this request
        // 10 and stores 10.
        val requestCode = PermissionsHelper.lastRequestCode + 1
        PermissionsHelper.lastRequestCode = requestCode
        // Registered before any dispatch, because the already-granted path reports its result
        // before this method returns.
        PermissionsHelper.callbacks.put(requestCode, callback)
        val currentContext = context
        if (currentContext != null && PermissionsHelper.notGrantedPermissions(currentContext, permissions).isEmpty()) {
            // Everything is already granted, report the result without asking the user
            val grantResults = IntArray(permissions.size)
            // Zeros mark each permission as PackageManager.PERMISSION_GRANTED, so two granted
            // permissions yield [0, 0].
            grantResults.fill(0)
            PermissionsHelper.dispatchResult(this, requestCode, permissions, grantResults)
        } else {
            // Reached when the context is null or any permission is still missing; the answer
            // arrives in onRequestPermissionsResult.
            requestPermissions(permissions, requestCode)
        }
    }

    // endregion

}
