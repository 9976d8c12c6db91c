package com.selviren.mobile.sdk.core.natives.browser

import analytics.SdkEvent
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import com.selviren.mobile.sdk.api.KlarnaCustomTabActivity
import com.selviren.mobile.sdk.core.natives.delegates.ActivityResultFragment
import com.selviren.mobile.sdk.core.natives.delegates.ActivityResultFragment.ActivityResultFragmentListener
import app.sdk.component.SdkComponent
import component.buildInternalErrorEvent
import component.logEvent
import component.toLogEvent
import mk.a0_2
import app.payload.SandboxInternalBrowserPayload
import util.WeakDelegate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Class containing logic needed for opening and launching [KlarnaCustomTabActivity].
 *
 * Changes in the state of the custom tab are reported through an [ActivityResultFragment], which
 * lets this controller track whether a custom tab is open and notify its listener.
 */
class SandboxBrowserController(
    parentComponent: SdkComponent?,
    listener: ActivityResultFragmentListener? = null
) : SdkComponent {

    override var parentComponent: SdkComponent? by WeakDelegate(parentComponent)

    private val listener: ActivityResultFragmentListener? by WeakDelegate(listener)

    /**
     * Set only by the fragment callbacks: true on onShown, false on a result or a failure.
     * Launching alone does not set it.
     */
    private var customTabOpen = AtomicBoolean(false)

    /**
     * Proxy listener that keeps [customTabOpen] up to date, fires analytics events and forwards
     * the callbacks to [listener].
     */
    private val activityResultListener = object : ActivityResultFragmentListener {
        // State and analytics are updated before forwarding, so a listener that calls
        // isCustomTabOpen sees the new value.
        override fun onActivityResult(resultCode: Int, data: Intent?) {
            customTabOpen.set(false)
            trackEvent(SdkEvent.SANDBOXED_INTERNAL_BROWSER_CLOSED)
            this@SandboxBrowserController.listener?.onActivityResult(resultCode, data)
        }

        override fun onShown() {
            customTabOpen.set(true)
            trackEvent(SdkEvent.SANDBOXED_INTERNAL_BROWSER_SHOWN)
            this@SandboxBrowserController.listener?.onShown()
        }

        override fun onFailed(message: String?) {
            customTabOpen.set(false)
            logAndTrackError(
                "failedToShowSandboxedInternalBrowser",
                message
                    ?: "SandboxBrowserController: Failed to open custom tabs intent with unknown error"
            )
            this@SandboxBrowserController.listener?.onFailed(message)
        }
    }

    /**
     * Helper to track event
     * @param event [SdkEvent] representing the event to track.
     */
    private fun trackEvent(event: SdkEvent) {
        logEvent(event.toLogEvent())
    }

    /**
     * Helper to log and track error
     * @param errorName [String] representing error name
     * @param errorMessage [String] representing error message
     * @param url [String] url which was attempted to be launched
     */
    private fun logAndTrackError(
        errorName: String,
        errorMessage: String,
        url: String? = null
    ) {
        // Written to the log and also sent as an analytics event carrying the URL, which may be
        // null.
        a0_2.v(this, errorMessage, null, 6)
        val underTestBuilder = buildInternalErrorEvent(
            errorName = errorName,
            errorMessage = errorMessage
        )
        underTestBuilder.payload = SandboxInternalBrowserPayload(url)
        logEvent(underTestBuilder)
    }

    /**
     * It determines whether a provider in the given context provides custom tabs.
     * @param context Context to use for accessing the PackageManager.
     */
    fun hasCustomTabPackages(context: Context): Boolean {
        // Any exception is logged and treated as having no custom tab packages.
        return try {
            a0_2.m(context).isNotEmpty()
        } catch (th: Throwable) {
            a0_2.v(
                this,
                "SandboxBrowserController: Failed to resolve custom tab packages. Error: ${th.message}",
                null,
                6
            )
            false
        }
    }

    /**
     * It determines whether the given url resolves to [KlarnaCustomTabActivity] within this app.
     * @param context Context to use for accessing the PackageManager.
     * @param url [String] url to check
     */
    fun isHandledByCustomTab(context: Context, url: String?): Boolean {
        try {
            val baseIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Restricting the query to this app's package means only the app's own activities can
            // match.
            baseIntent.setPackage(context.packageName)
            val activitiesList = context.packageManager.queryIntentActivities(baseIntent, 0)
            for (resolveInfo in activitiesList) {
                val activityInfo = resolveInfo.activityInfo
                if (activityInfo.name == KlarnaCustomTabActivity::class.java.name) {
                    return true
                }
            }
            return false
        } catch (_: Throwable) {
            // Any exception, such as one from parsing the URL, yields false.
            return false
        }
    }

    /**
     * It determines whether custom tab is open.
     */
    fun isCustomTabOpen(): Boolean = customTabOpen.get()

    /**
     * Tries to open situated custom tab activity. Fails if a custom tab is already active or if
     * launching it throws.
     * @param activityContext Context to use for accessing the activity.
     * @param untrustedUrl Untrusted uri used to launch the custom tab.
     */
    fun openCustomTab(activityContext: Activity, untrustedUrl: String): Boolean {
        // Only one custom tab at a time. A request made while one is shown is logged and refused.
        if (!customTabOpen.get()) {
            var launched = false
            try {
                launchCustomTab(activityContext, untrustedUrl)
                launched = true
            } catch (th: Throwable) {
                logAndTrackError(
                    errorName = "failedToShowSandboxedInternalBrowser",
                    errorMessage = "SandboxBrowserController: Failed to open custom tabs intent. Error: ${th.message}",
                    url = untrustedUrl
                )
            }
            // true means the launch call returned without throwing, not that the tab was shown.
            // Whether it was shown is reported later through onShown or onFailed.
            return launched
        } else {
            logAndTrackError(
                errorName = "failedToShowSandboxedInternalBrowser",
                errorMessage = "SandboxBrowserController: Failed to open custom tabs intent. Error: custom tab is already open.",
                url = untrustedUrl
            )
            return false
        }
    }

    /**
     * Tries to open situated custom tab activity from the activity found behind the given context.
     * Fails if no activity is found, a custom tab is already active or launching it throws.
     * @param context Context to use for accessing the originating activity.
     * @param untrustedUrl Untrusted uri used to launch the custom tab.
     */
    fun openCustomTabFromContext(context: Context, untrustedUrl: String): Boolean {
        // Activity is itself a ContextWrapper, so the Activity check has to run inside the loop.
        // The walk ends with no activity when it reaches a non-wrapper or a wrapper whose base is
        // itself; the second case would otherwise loop forever.
        var genericContext = context
        var activityContext: Activity? = null

        // Iterate all the way up till a activity or app context found.
        while (genericContext is ContextWrapper) {
            // Special instance of context wrapper that can
            // access to activity instance
            if (genericContext is android.app.Activity) {
                activityContext = genericContext
                break
            }

            // Context not changed and we iterated all the way to base context? Break
            if (genericContext == genericContext.baseContext) break

            // Go one level up
            genericContext = genericContext.baseContext
        }

        // Try launching custom tab if found activity for context
        return if (activityContext != null) {
            openCustomTab(
                activityContext, untrustedUrl
            )
        } else {
            // When no activity is found, this returns false without logging or tracking an error.
            false
        }
    }

    private fun launchCustomTab(activityContext: Activity, untrustedUrl: String) {
        val activityResultFragment = ActivityResultFragment.newInstance()

        // An explicit intent for KlarnaCustomTabActivity, so the untrusted URL is handed only to
        // that activity, as an extra.
        val intent = Intent(activityContext, KlarnaCustomTabActivity::class.java)
        intent.putExtra("msdk_custom_tab_url", untrustedUrl)

        activityResultFragment.apply {
            // The intent and listener are set before show, so the fragment has both when it is
            // shown.
            setIntent(intent)
            setListener(activityResultListener)
            show(activityContext)
        }
    }
}
