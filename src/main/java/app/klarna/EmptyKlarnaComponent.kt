/*
 * Implements ComponentBase with no working dependencies: parentComponent and every manager and
 * controller property are fixed at null, and only klarnaComponent comes from the weak() delegate.
 */
package app.klarna

import analytics.AnalyticsManager
import app.components.BaseSdkComponent
import app.sdk.component.ComponentBase
import app.sdk.component.SdkComponent
import com.selviren.mobile.sdk.api.component.KlarnaComponent
import config.ConfigManager
import debug.DebugManager
import options.OptionsController

class EmptyKlarnaComponent : ComponentBase {

    /**
     * The setter discards its value, so the getter keeps returning null after any assignment.
     */
    override var parentComponent: SdkComponent?
        get() = null
        set(value) {}

    override val analyticsManager: AnalyticsManager? = null

    /**
     * Unlike the other properties, this one is not a fixed null but is backed by the weak()
     * delegate.
     */
    override val klarnaComponent: KlarnaComponent? by weak()

    override val sandboxBrowserController: com.selviren.mobile.sdk.core.natives.browser.g_2? = null

    override val optionsController: OptionsController? = null

    override val configManager: ConfigManager? = null

    override val networkManager: com.selviren.mobile.sdk.core.natives.network.a_2? = null

    override val debugManager: DebugManager? = null

    override val apiFeaturesManager: com.selviren.mobile.sdk.core.natives.apifeatures.b_2? = null

    override val permissionsController: com.selviren.mobile.sdk.core.natives.permissions.a_2? = null

    override val experimentsManager: com.selviren.mobile.sdk.core.natives.experiments.b_2? = null

    override val assetsController: BaseSdkComponent? = null
}
