/*
 * Lets nested SDK components share one set of managers and controllers. Each accessor that an
 * implementer does not override climbs the parentComponent chain until some ancestor supplies a
 * value, so a component sees the nearest override above it. Only parentComponent must be
 * implemented, and because it is mutable, the answers change when a component is reattached.
 */
package app.sdk.component

import analytics.AnalyticsManager
import app.checkout.config.CheckoutConfig
import app.components.BaseSdkComponent
import com.selviren.mobile.sdk.core.natives.apifeatures.ApiFeaturesManager
import com.selviren.mobile.sdk.core.natives.browser.SandboxBrowserController
import com.selviren.mobile.sdk.core.natives.experiments.ExperimentsManager
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.natives.permissions.PermissionsController
import configuration.ConfigManager
import debugging.DebugManager
import options.OptionsController

/**
 * Gives access to the SDK's managers and controllers.
 *
 * Unless overridden, each of them is taken from the [parentComponent], or is null when there is none.
 */
internal interface SdkComponent {
    val apiFeaturesManager: ApiFeaturesManager?
        get() = parentComponent?.apiFeaturesManager
    val networkManager: NetworkManager?
        get() = parentComponent?.networkManager
    val klarnaComponent: CheckoutConfig?
        get() = parentComponent?.klarnaComponent
    /**
     * This is the only abstract member. Setting it to null makes every accessor that is not
     * overridden return null, and a chain that loops back to itself would recurse without end.
     */
    var parentComponent: SdkComponent?
    val configManager: ConfigManager?
        get() = parentComponent?.configManager
    val debugManager: DebugManager?
        get() = parentComponent?.debugManager
    val experimentsManager: ExperimentsManager?
        get() = parentComponent?.experimentsManager
    val optionsController: OptionsController?
        get() = parentComponent?.optionsController
    val analyticsManager: AnalyticsManager?
        get() = parentComponent?.analyticsManager
    val assetsController: BaseSdkComponent?
        get() = parentComponent?.assetsController
    val permissionsController: PermissionsController?
        get() = parentComponent?.permissionsController
    val sandboxBrowserController: SandboxBrowserController?
        get() = parentComponent?.sandboxBrowserController
}
