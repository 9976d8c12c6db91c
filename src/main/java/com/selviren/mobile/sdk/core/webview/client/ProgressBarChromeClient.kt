/*
 * Mirrors WebView loading progress (0 to 100) onto a weakly held ProgressBar.
 */
package com.selviren.mobile.sdk.core.webview.client

import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import util.WeakDelegate

class ProgressBarChromeClient(progressBar: ProgressBar?) : WebChromeClient() {

    /**
     * Progress bar that shows the loading progress
     */
    val progressBar: ProgressBar? by WeakDelegate<ProgressBar>(progressBar)

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Skipped when the delegate yields no progress bar.
        progressBar?.progress = newProgress
    }
}
