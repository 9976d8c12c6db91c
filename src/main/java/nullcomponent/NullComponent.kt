/*
 * A ComponentBase whose manager and controller properties are all null, with no backing objects.
 * Reading klarnaComponent always throws a NullPointerException, and handleState throws whenever it
 * is given a checkout step. The initialized and released flags are plain mutable fields that
 * nothing here reads. The parent is a direct nullable field, not a weak delegate.
 */
package nullcomponent

import analytics.AnalyticsManager
import app.checkout.CheckoutStep
import app.components.BaseSdkComponent
import app.sdk.component.ComponentBase
import app.sdk.component.SdkComponent
import component.KlarnaComponent
import config.ConfigManager
import debug.DebugManager
import options.OptionsController

/**
 * Component without managers or controllers: every one of them is null.
 */
internal class NullComponent : ComponentBase {

    // region PROPERTIES

    var initialized: Boolean = false

    var released: Boolean = false

    // endregion

    // region ADDRESSED

    /**
     * Throws a [NullPointerException] when a checkout step is given; does nothing otherwise.
     */
    fun handleState(checkoutStep: CheckoutStep?, state: LoadState) {
        if (checkoutStep != null) {
            throw NullPointerException()
        }
    }

    // endregion

    // region COMPONENT

    override var parentComponent: SdkComponent? = null

    /**
     * The type is non-null, so this getter cannot return null and throws on every read instead.
     */
    override val klarnaComponent: KlarnaComponent
        get() {
            throw NullPointerException()
        }

    override val assetsController: BaseSdkComponent? = null

    override val optionsController: OptionsController? = null

    override val apiFeaturesManager: com.selviren.mobile.sdk.core.natives.apifeatures.b_2? = null

    override val networkManager: com.selviren.mobile.sdk.core.natives.network.a_2? = null

    override val experimentsManager: com.selviren.mobile.sdk.core.natives.experiments.b_2? = null

    override val configManager: ConfigManager? = null

    override val permissionsController: com.selviren.mobile.sdk.core.natives.permissions.a_2? = null

    override val debugManager: DebugManager? = null

    override val analyticsManager: AnalyticsManager? = null

    override val sandboxBrowserController: com.selviren.mobile.sdk.core.natives.browser.g_2? = null

    // endregion
}
