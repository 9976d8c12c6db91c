/*
 * Hands a URL to the device's default handler for ACTION_VIEW. openUrl first rejects a null URL,
 * adds an https scheme when none is present, checks the result against Patterns.WEB_URL and parses
 * it into a Uri, returning false at the first step that fails. It then starts the view intent from
 * the context given by ContextProvider.consumer and returns true only if startActivity returned
 * normally. Only ActivityNotFoundException and URISyntaxException also produce an internal error
 * event carrying the URL.
 */
package com.selviren.mobile.sdk.core.natives.browser

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import appcontext.ContextProvider
import app.sdk.component.EventLogUtils
import app.sdk.component.SdkComponent
import mk.a0_2
import util.WeakDelegate
import java.net.URISyntaxException

/**
 * Class implementating external browser flow inside the SDK.
 */
internal class ExternalBrowser(component: SdkComponent?) : SdkComponent {

    /**
     * Keep reference to the parent component that created an instance of this object.
     * The [WeakDelegate] guarantees that no memory leak is caused by passing [component] as a strong reference.
     */
    override var parentComponent: SdkComponent? by WeakDelegate(component)

    private companion object {
        // Event name used for the URISyntaxException branch below.
        const val ERROR_EXTERNAL_BROWSER_URISYNTAX = "externalBrowserUriSyntaxException"
    }

    /**
     * Opens [url] in the external browser, defined by the device.
     * @returns a Boolean indicating if the url was sent successfully.
     */
    internal fun openUrl(url: String?): Boolean {
        if (url == null) {
            val errorMessage = "Failed to open external browser. Error: Incorrect or missing url"
            a0_2.v(this, errorMessage, null, 6)
            return false
        }

        val appendSchemeToUrlIfNeeded = if (!url.contains("://")) "https://$url" else url

        // The check runs on the prefixed string, but the error message shows the caller's original
        // value.
        if (!Patterns.WEB_URL.matcher(appendSchemeToUrlIfNeeded).matches()) {
            val errorMessage = "Failed to open external browser. Error: An invalid url was provided: $url"
            a0_2.v(this, errorMessage, null, 6)
            return false
        }

        val uri =
            try {
                Uri.parse(appendSchemeToUrlIfNeeded)
            } catch (throwable: Throwable) {
                val errorMessage = "Failed to open external browser. Error: Failed to parse URL: $url. Exception: ${throwable.message}"
                a0_2.v(this, errorMessage, null, 6)
                // Returning from inside the try expression exits openUrl itself, so no intent is
                // attempted.
                return false
            }

        // Stays false on every failure branch and when the context is missing.
        var dispatchSuccess = false

        /**
         * The browser will be opened using the Application Context so no leaks will occur
         */
        @SuppressLint("StaticFieldLeak")
        val context = ContextProvider.consumer.getContext()
        if (context != null) {
            try {
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that
                // is not an Activity.
                val intent = Intent(Intent.ACTION_VIEW, uri).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                context.startActivity(intent)
                a0_2.o(this, "Opened external browser for URL: $uri")
                dispatchSuccess = true
            } catch (throwable: ActivityNotFoundException) {
                val errorMessage = "ActivityNotFoundException was thrown when trying to resolve url for external browser. error: ${throwable.message}"
                a0_2.v(this, "$errorMessage\nurl: $uri", null, 6)

                val sdkError = EventLogUtils.buildInternalErrorEvent("externalActivityNotFound", errorMessage).apply {
                    info = mapOf("url" to uri.toString())
                }
                EventLogUtils.logEvent(this, sdkError)
            } catch (throwable: URISyntaxException) {
                val errorMessage = "URISyntaxException was thrown when trying to resolve url for external browser. error: ${throwable.message}"
                a0_2.v(this, "$errorMessage\nurl: $uri", null, 6)

                val sdkError = EventLogUtils.buildInternalErrorEvent(ERROR_EXTERNAL_BROWSER_URISYNTAX, errorMessage).apply {
                    info = mapOf("url" to uri.toString())
                }
                EventLogUtils.logEvent(this, sdkError)
            } catch (throwable: Throwable) {
                val errorMessage = "Failed to open external activity when trying to resolve url ($uri) for external browser. " +
                    "error: ${throwable.message}"
                a0_2.v(this, errorMessage, null, 6)
            }
        } else {
            val errorMessage = "Failed to open external activity when trying to resolve url ($uri) for external browser. " +
                "error: Application context is missing."
            a0_2.v(this, errorMessage, null, 6)
        }

        return dispatchSuccess
    }
}
