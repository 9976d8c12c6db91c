/*
 * Shared behavior for fullscreen dialogs that host a WebView. prepare must run first: it stores
 * the parent component, listeners and WebView on the implementing instance and returns the
 * arguments Bundle. createDialog later reads the theme from those arguments. It builds a dialog
 * with no title that outside touches cannot cancel, fills it with the WebView and stretches it to
 * the full window.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import app.sdk.component.SdkComponent
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsComponent
import views.configureWebView

interface FullscreenDialogComponent: SdkComponent, PermissionsComponent {
    var webView: WebView?
    var onCreateDialogListener: OnCreateDialogListener?
    var dialogListener: DialogInterface?


    fun setFullscreenEnabled(isEnabled: Boolean)

    fun prepare(parentComponent: SdkComponent, dialogTheme: Int?, dialogInterface: DialogInterface? = null, callbacks: OnCreateDialogListener? = null, webView: WebView? = null): Bundle {
        // The theme key is written only when a theme is given, so a null theme leaves the Bundle
        // empty.
        val args = Bundle()

        dialogTheme?.let {
            args.putInt(FullscreenDialogFactory.ARG_DIALOG_THEME, it)
        }

        this.parentComponent = parentComponent
        this.dialogListener = dialogInterface
        this.onCreateDialogListener = callbacks
        this.webView = webView

        return args
    }

    fun createDialog(savedInstanceState: Bundle?, context: Context, arguments: Bundle?): Dialog {
        // Attach permissions controller if present and available for this component
        this.permissionsController?.attach(this)

        // A missing key and missing arguments both yield 0, which makes Dialog fall back to the
        // context's default theme.
        val style = arguments?.getInt(FullscreenDialogFactory.ARG_DIALOG_THEME) ?: 0
        val dialog = Dialog(context, style)
        dialog.setCanceledOnTouchOutside(false)
        // Window features must be requested before setContentView, which happens below.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        webView?.let { webView ->
            savedInstanceState?.let {
                webView.restoreState(it)
            }

            webView.configureWebView()
            // The WebView must not already have a parent view, or adding it as content throws.
            dialog.setContentView(webView)
        }

        // Called after the content is set but before the window layout and insets are adjusted.
        onCreateDialogListener?.onDialogCreated(dialog, savedInstanceState)

        dialog.window?.let {
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }

        // API 30 and above hand inset handling to FullscreenWindowHelper; older versions resize
        // the window for the soft keyboard instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog.window?.let {
                FullscreenWindowHelper.configureInsets(it)
            }
        } else {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        return dialog
    }

    fun isPermissionGranted(activity: Activity, permission: String): Boolean
    fun shouldShowPermissionRationale(activity: Activity, permission: String): Boolean

    fun dismiss()
    fun isAttached(): Boolean
    fun getDialog(): Dialog?
}
