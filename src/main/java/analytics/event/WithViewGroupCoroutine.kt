package analytics.event

import analytics.model.ViewInfo
import analytics.view.AnalyticsView
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import app.notification.AppUtils
import options.PaymentConfig

suspend fun AnalyticsEvent.WithViewGroupCoroutine(view: ViewGroup?) {
    // A non-null view that is not an AnalyticsView gives null view fields; a null view
    // gives null fields and isPaymentView false.
    this.eventInfo.viewInfo = ViewInfo(
        category = (view as? AnalyticsView)?.category,
        enabled = (view as? AnalyticsView)?.isEnabled(),
        displayed = (view as? AnalyticsView)?.isDisplayed(),
        isPaymentView = view is PaymentConfig,
        hash = view?.let { AppUtils.hashCodeString(view = it) },
        activityClassName = view?.context?.let { context ->
            // Walk the ContextWrapper chain up to the hosting Activity
            var current: Context = context
            var activity: Activity? = null
            while (current is ContextWrapper) {
                if (current is Activity) {
                    activity = current
                    break
                }
                // A wrapper whose base is itself would loop forever, so the walk stops there.
                if (current == current.baseContext) {
                    break
                }
                current = current.baseContext
            }
            // Null when the chain holds no Activity, such as an application context.
            activity
        }?.javaClass?.name,
    )
}
