/*
 * Picks the dialog implementation that matches the host activity. It gives the new instance the
 * arguments produced by prepare, which also stores the parent, listeners and WebView on that
 * instance.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen.dialog

import android.app.Activity
import android.content.DialogInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.sdk.component.SdkComponent

object FullscreenDialogFactory {
    const val ARG_DIALOG_THEME = "dialogTheme"

    fun create(activity: Activity, parentComponent: SdkComponent, dialogTheme: Int?, dialogInterface: DialogInterface? = null, callbacks: OnCreateDialogListener? = null, webView: WebView? = null): FullscreenDialogComponent {
        // FragmentActivity hosts get SupportFullscreenDialog; any other Activity gets
        // FullscreenDialog.
        return if (activity is FragmentActivity) {
            SupportFullscreenDialog().apply {
                arguments = prepare(parentComponent, dialogTheme, dialogInterface, callbacks, webView)
            }
        } else {
            FullscreenDialog().apply {
                arguments = prepare(parentComponent, dialogTheme, dialogInterface, callbacks, webView)
            }
        }
    }
}
