/*
 * Hosts a fullscreen SDK dialog inside a platform android.app.DialogFragment, behind the same
 * FullscreenDialogComponent contract as the AndroidX variant. Building the bundle, building the
 * Dialog and resolving every manager are handed to
 * FullscreenDialogComponent.FullscreenDialogHelpers, with this fragment passed in. Fragment
 * lifecycle events are relayed outward: cancel and dismiss go to dialogListener, destruction
 * unregisters from the permissions controller, and the saved state includes the WebView's state.
 * Permission requests pass through the shared PermissionsHelper, which stores each callback and
 * later receives the result under the same request code.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import androidx.annotation.RequiresApi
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
 * Fullscreen dialog implementation for using native android OS fragments.
 */
internal class FullscreenDialog : DialogFragment(), FullscreenDialogComponent {

    // region FullscreenDialogComponent

    override var parentComponent: SdkComponent? by WeakDelegate()

    /**
     * Receives cancel() and dismiss() when the fragment's dialog is cancelled or dismissed; it is
     * held through WeakDelegate, like the neighbouring listener properties.
     */
    override var dialogListener: DialogInterface? by WeakDelegate()

    override var onCreateDialogListener: OnCreateDialogListener? by WeakDelegate()

    /**
     * A plain field, unlike the listeners. Together with onCreateDialogListener it decides in
     * onCreate whether the fragment may continue.
     */
    override var webView: WebView? = null

    /**
     * Each of these getters has no backing field, so the helper is asked again on every read and
     * nothing is stored in this fragment.
     */
    override val analyticsManager: AnalyticsManager
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getAnalyticsManager(this)

    override val apiFeaturesManager: ApiFeaturesManager
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getApiFeaturesManager(this)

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

    /**
     * The only nullable manager, which is why onDestroy reaches it with a safe call.
     */
    override val permissionsController: PermissionsController?
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getPermissionsController(this)

    override val networkManager: NetworkManager
        get() = FullscreenDialogComponent.FullscreenDialogHelpers.getNetworkManager(this)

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
     * Called from onCreateDialog with the fragment's arguments bundle; the helper returns the
     * finished Dialog.
     */
    override fun createDialog(savedInstanceState: Bundle?, context: Context, arguments: Bundle?): Dialog {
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
     * A visible fragment counts as showing even before its Dialog exists; otherwise the Dialog's
     * own isShowing decides.
     */
    override fun isDialogShowing(): Boolean {
        return isVisible || dialog?.isShowing == true
    }

    /**
     * All three of context, activity and host must be present, so this turns false as soon as any
     * one of them is gone during detachment.
     */
    override fun isAttached(): Boolean {
        return context != null && activity != null && host != null
    }

    // endregion


    // region Fragment

    override fun showSupport(activity: Activity, tag: String?): Boolean {
        // Shows nothing and reports false, so a caller that checks the result sees that this
        // variant did not show the dialog.
        return false
    }

    /**
     * For any Activity, the fragment is shown through the activity's platform fragmentManager and
     * true is reported. The show is queued as a transaction and does not run at once.
     */
    override fun showFragment(activity: Activity, tag: String?): Boolean {
        if (activity is FragmentActivity) {
            @Suppress("DEPRECATION")
            show(activity.fragmentManager, tag)
        } else {
            @Suppress("DEPRECATION")
            show(activity.fragmentManager, tag)
        }
        return true
    }

    /**
     * When the dialog is not showing, dismissAllowingStateLoss is used so that dismissing after
     * the host has saved its state does not throw the fragment manager's state-loss exception.
     */
    override fun dismiss() {
        if (isDialogShowing()) {
            super.dismiss()
        } else {
            dismissAllowingStateLoss()
        }
    }

    /**
     * context!! throws a NullPointerException if the fragment is not attached when the framework
     * asks it for its dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        context!!.let { context ->
            return createDialog(savedInstanceState, context, arguments)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With neither a WebView nor a creation listener set, the fragment closes itself before
        // any dialog is built. Because nothing is showing yet, dismiss takes the
        // state-loss-tolerant branch.
        if (webView == null && this.onCreateDialogListener == null) {
            // To prevent the dialog from crashing the host activity
            // try to dismiss dialog is WebView is missing
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops this fragment's registration with the permissions controller; the call is skipped
        // when the helper supplies no controller.
        permissionsController?.unregister(this)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Passes the cancel on to dialogListener once the framework has handled it; nothing is
        // passed on when no listener is set.
        dialogListener?.cancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passes every dismissal on to dialogListener, including the ones started by the dismiss
        // override above.
        dialogListener?.dismiss()
    }

    /**
     * Platform fragments can request permissions only from API 23, which is why both permission
     * methods carry this annotation.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the outcome to PermissionsHelper under the same request code that
        // requestPermissionsWithCallback used to store the callback.
        PermissionsHelper.dispatchResult(this, requestCode, permissions, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // WebView.saveState writes the WebView's history into the bundle the fragment saves, so
        // both are restored from one outState.
        webView?.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun requestPermissionsWithCallback(permissions: Array<String>, resultCallback: PermissionCallback) {
        // Adapts the PermissionCallback to the four-argument form that PermissionsHelper stores.
        // Only the Boolean is forwarded; the code and both collections are dropped.
        val callback: (Boolean, Int, Collection<String>, Collection<String>) -> Unit = { result, _, _, _ ->
            resultCallback.onResult(result)
        }
        // The counter is shared through PermissionsHelper: if lastRequestCode is 4, this request
        // uses 5 and leaves the counter at 5.
        val requestCode = PermissionsHelper.lastRequestCode + 1
        PermissionsHelper.lastRequestCode = requestCode
        // The callback is stored before anything is dispatched, because the already-granted branch
        // below reports its result before this method returns.
        PermissionsHelper.callbacks.put(requestCode, callback)
        val currentContext = context
        // With no context the grant check is skipped, and the system is asked directly.
        if (currentContext != null && PermissionsHelper.notGrantedPermissions(currentContext, permissions).isEmpty()) {
            // Everything is already granted, report the result without asking the user
            val grantResults = IntArray(permissions.size)
            // Zero is PackageManager.PERMISSION_GRANTED, so three already-granted permissions
            // reach dispatchResult as [0, 0, 0] and no system prompt appears.
            grantResults.fill(0)
            PermissionsHelper.dispatchResult(this, requestCode, permissions, grantResults)
        } else {
            // The system answers later through onRequestPermissionsResult with this request code.
            requestPermissions(permissions, requestCode)
        }
    }

    // endregion
}
