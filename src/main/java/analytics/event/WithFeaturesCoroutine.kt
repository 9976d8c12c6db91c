/*
 * Builds an SDK info payload from the provider and features, then replaces the event's sdkInfo
 * with it.
 */
package analytics.event

import app.payload.SdkInfoPayload
import com.selviren.mobile.sdk.core.natives.apifeatures.a_2
import sdk.component.ComponentKey

suspend fun AnalyticsEvent.WithFeaturesCoroutine(
    provider: ComponentKey, features: Collection<a_2>
) {
    val sdkInfo = SdkInfoPayload.createCoroutine(provider, features)
    this.eventInfo.sdkInfo = sdkInfo
}
