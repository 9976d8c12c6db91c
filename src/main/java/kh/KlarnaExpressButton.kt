/*
 * Presents a Klarna express checkout button as a LinearLayout that is also its own CheckoutConfig,
 * exposing the checkout settings as properties and carrying them across view recreation. Two
 * settings reach outside the view: theme and resource endpoint are passed to JsonUtils whenever
 * they are assigned, and the logging level is read from and written to SdkLogger rather than held
 * here. onSaveInstanceState packs the parent state and each setting into a Bundle under KEY_KEB_
 * keys. onRestoreInstanceState reads the same keys back and assigns through the property setters,
 * so their side effects run again.
 */
package kh

import a7.JsonUtils
import android.os.Bundle
import android.os.Parcelable
import android.widget.LinearLayout
import checkout.CheckoutEnvironment
import checkout.CheckoutEventHandler
import checkout.CheckoutProduct
import checkout.CheckoutRegion
import checkout.CheckoutTheme
import fh.LoggingLevel
import checkout.ResourceEndpoint
import gh.ButtonLabel
import gh.ButtonShape
import gh.ButtonTheme
import app.checkout.config.CheckoutConfig
import kg.ExpressButtonController
import mk.Logger2
import sdk.logging.LoggingLevelSource
import sdk.logging.SdkLogger

class KlarnaExpressButton : LinearLayout, CheckoutConfig {

    protected constructor() : super(null)

    var clientId: String?
        get() = null
        set(value) {
            null == value
        }

    override var eventHandler: CheckoutEventHandler? = null

    var locale: String?
        get() = null
        set(value) {
            null == value
        }

    override var environment: CheckoutEnvironment? = null

    override var region: CheckoutRegion? = null

    /**
     * The theme of the button, also handed on when it is set.
     */
    override var theme: CheckoutTheme? = null
        set(value) {
            field = value
            JsonUtils.applyTheme(value, null)
        }

    /**
     * The resource endpoint of the button, also handed on when it is set.
     */
    override var resourceEndpoint: ResourceEndpoint? = null
        set(value) {
            field = value
            JsonUtils.applyResourceEndpoint(value, null)
        }

    /**
     * Both branches store the incoming value, so assigning null clears the URL instead of keeping
     * the old one.
     */
    override var returnURL: String? = null
        set(value) {
            value?.let { field = it } ?: run { field = value }
        }

    var buttonLabel: ButtonLabel
        get() = ButtonLabel.KLARNA_PRODUCT
        set(value) {
        }

    var buttonShape: ButtonShape
        get() = ButtonShape.ROUNDED_RECT
        set(value) {
        }

    var buttonTheme: ButtonTheme
        get() = ButtonTheme.KLARNA
        set(value) {
        }

    override val products: Set<CheckoutProduct>?
        get() = null

    internal var controller: ExpressButtonController?
        get() = null
        set(value) {
        }

    /**
     * Logging level of the SDK; setting it marks the change as made by the merchant.
     */
    var loggingLevel: LoggingLevel
        get() = SdkLogger.state.loggingLevel
        set(value) {
            // Nothing is kept in the view itself, so the level is not part of the saved instance
            // state.
            SdkLogger.LoggerHelper.setLevel(value, LoggingLevelSource.MERCHANT)
        }

    /**
     * Only a Bundle is treated as this view's own state, and anything else goes straight to the
     * parent. The values are assigned in a fixed order inside one try. If one step throws, for
     * example because layoutParams is null, the steps before it stay applied. The remaining steps,
     * including the parent state, are skipped, and the error is only logged.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            try {
                // Client id
                val clientIdValue: String? = state.getString("KEY_KEB_CLIENT_ID")

                // A key that is absent or was saved as null leaves the current value untouched.
                if (clientIdValue != null) {
                    clientId = clientIdValue
                }

                // Locale
                val localeValue: String? = state.getString("KEY_KEB_LOCALE")

                if (localeValue != null) {
                    locale = localeValue
                }

                // LayoutParams
                layoutParams.width = state.getInt("KEY_KEB_WIDTH")

                // These integer and boolean reads have no null check. For an absent key a Bundle
                // yields 0 or false, so width, height and visibility become 0 and the button is
                // disabled.
                layoutParams.height = state.getInt("KEY_KEB_HEIGHT")

                // Visibility
                visibility = state.getInt("KEY_KEB_VISIBILITY")

                // Enabled
                isEnabled = state.getBoolean("KEY_KEB_ENABLED")

                // Return url
                val returnUrlValue: String? = state.getString("KEY_KEB_RETURN_URL")

                if (returnUrlValue != null) {
                    returnURL = returnUrlValue
                }

                // Button Shape
                val buttonShapeValue: ButtonShape? = state.getSerializable("KEY_KEB_BUTTON_SHAPE") as? ButtonShape

                // as? gives null for a missing key or for a value of another type, and the null
                // check then skips the assignment.
                if (buttonShapeValue != null) {
                    buttonShape = buttonShapeValue
                }

                // Button Label
                val buttonLabelValue: ButtonLabel? = state.getSerializable("KEY_KEB_BUTTON_LABEL") as? ButtonLabel

                if (buttonLabelValue != null) {
                    buttonLabel = buttonLabelValue
                }

                // Button Theme
                val buttonThemeValue: ButtonTheme? = state.getSerializable("KEY_KEB_BUTTON_THEME") as? ButtonTheme

                if (buttonThemeValue != null) {
                    buttonTheme = buttonThemeValue
                }

                // Region
                val regionValue: CheckoutRegion? = state.getSerializable("KEY_KEB_REGION") as? CheckoutRegion

                if (regionValue != null) {
                    region = regionValue
                }

                // Environment
                val environmentValue: CheckoutEnvironment? =
                    state.getSerializable("KEY_KEB_ENVIRONMENT") as? CheckoutEnvironment

                if (environmentValue != null) {
                    environment = environmentValue
                }

                // Theme
                val themeValue: CheckoutTheme? = state.getSerializable("KEY_KEB_THEME") as? CheckoutTheme

                if (themeValue != null) {
                    // Assigning through the setter repeats the hand-off to JsonUtils, and the
                    // resource endpoint below works the same way.
                    theme = themeValue
                }

                // Resource Endpoint
                val resourceEndpointValue: ResourceEndpoint? =
                    state.getSerializable("KEY_KEB_RESOURCE_ENDPOINT") as? ResourceEndpoint

                if (resourceEndpointValue != null) {
                    resourceEndpoint = resourceEndpointValue
                }

                val superStateParcelable: Parcelable? = state.getParcelable("KEY_KEB_SUPER_STATE")

                // The parent state is restored after all the button values and is skipped when it
                // is absent.
                if (superStateParcelable != null) super.onRestoreInstanceState(superStateParcelable)
            } catch (e: Throwable) {
                Logger2.log(
                    this,
                    "Failed to restore saved instance state values in Klarna Express Button. Error: ${e.message}",
                    null,
                    6
                )
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Each value is written even when it is null, since putString and putSerializable accept null.
     * On restore, those null entries are treated like missing keys.
     */
    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            // Super state
            putParcelable("KEY_KEB_SUPER_STATE", super.onSaveInstanceState())

            // Client id
            putString("KEY_KEB_CLIENT_ID", clientId)

            // Locale
            putString("KEY_KEB_LOCALE", locale)

            // LayoutParams
            putInt("KEY_KEB_WIDTH", layoutParams.width)

            putInt("KEY_KEB_HEIGHT", layoutParams.height)

            // Visibility
            putInt("KEY_KEB_VISIBILITY", visibility)

            // Enabled
            putBoolean("KEY_KEB_ENABLED", isEnabled)

            // Button Theme
            putSerializable("KEY_KEB_BUTTON_THEME", buttonTheme)

            // Button Shape
            putSerializable("KEY_KEB_BUTTON_SHAPE", buttonShape)

            // Button Label
            putSerializable("KEY_KEB_BUTTON_LABEL", buttonLabel)

            // Region
            putSerializable("KEY_KEB_REGION", region)

            // Environment
            putSerializable("KEY_KEB_ENVIRONMENT", environment)

            // Theme
            putSerializable("KEY_KEB_THEME", theme)

            // ResourceEndpoint
            putSerializable("KEY_KEB_RESOURCE_ENDPOINT", resourceEndpoint)

            // ReturnUrl
            putString("KEY_KEB_RETURN_URL", returnURL)
        }
    }

}
