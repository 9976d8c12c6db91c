/*
 * Gives JavaScript a print() entry point that prints the WebView's current page. It uses the page
 * title, or a fixed default title when there is none, and opens the system print dialog with
 * default attributes.
 */
package com.selviren.mobile.sdk.core.natives.browser

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintManager
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * Class responsible for printing content of [printOn] [WebView] on demand.
 */
internal class WebViewPrinter(private val printOn: WebView) {

    @JavascriptInterface
    fun print() {
        // JavaScript interface calls arrive on a background thread, so the WebView work is posted
        // to the main looper.
        Handler(Looper.getMainLooper()).post {
            // Extracts print from [printOn] [WebView] and opens system print dialog.
            val printManager = printOn.context.getSystemService(Context.PRINT_SERVICE) as PrintManager
            val untitledWebDocument = "Untitled Web Document"
            val title = printOn.title ?: untitledWebDocument
            val printAdapter =
                printOn.createPrintDocumentAdapter(
                    title
                )
            val printAttributes =
                PrintAttributes.Builder().build()
            printManager.print(
                title, printAdapter, printAttributes
            )
        }
    }
}
