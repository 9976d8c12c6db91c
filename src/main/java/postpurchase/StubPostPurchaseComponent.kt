/*
 * Fulfils SdkComponent with no behaviour behind it. Every manager and controller getter returns
 * null, so callers see this component as having none of them. klarnaComponent and sdk take their
 * values from the noSdkComponent delegate instead. Callers must handle each of these members being
 * absent.
 */
package postpurchase

import analytics.AnalyticsManager
import app.components.BaseSdkComponent
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import com.selviren.mobile.sdk.api.postpurchase.KlarnaPostPurchaseSDK
import com.selviren.mobile.sdk.core.natives.browser.g_2
import component.ParentComponent
import app.sdk.component.SdkComponent
import config.ConfigManager
import debug.DebugManager
import options.OptionsController

// Component without any managers or controllers of its own.
internal class StubPostPurchaseComponent : SdkComponent {

    override val klarnaComponent: KlarnaComponent? by noSdkComponent()
    internal val sdk: KlarnaPostPurchaseSDK? by noSdkComponent()
    /**
     * The setter discards its argument, so a caller that sets a parent and then reads it back gets
     * null.
     */
    override var parentComponent: ParentComponent?
        get() = null
        set(value) {}
    override val analyticsManager: AnalyticsManager?
        get() = null
    override val apiFeaturesManager: com.selviren.mobile.sdk.core.natives.apifeatures.b_2?
        get() = null
    override val assetsController: BaseSdkComponent?
        get() = null
    override val configManager: ConfigManager?
        get() = null
    override val debugManager: DebugManager?
        get() = null
    override val experimentsManager: com.selviren.mobile.sdk.core.natives.experiments.b_2?
        get() = null
    override val networkManager: com.selviren.mobile.sdk.core.natives.network.a_2?
        get() = null
    override val optionsController: OptionsController?
        get() = null
    override val permissionsController: com.selviren.mobile.sdk.core.natives.permissions.a_2?
        get() = null
    override val sandboxBrowserController: g_2?
        get() = null
}
