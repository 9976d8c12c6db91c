package app.sdk.errors

import assets.AssetFile
import app.sdk.component.SdkComponent
import config.Converter

/**
 * Generic over the converter's type; only the failure key depends on the variant.
 */
class UpdateConfigError<T>(
    parentComponent: SdkComponent,
    converter: Converter<T>,
    configFile: AssetFile,
    variant: Int
) : SdkComponentBase<T>(
    parentComponent,
    converter = converter,
    sdkOptions = configFile
) {
    // variant 1 reports the message bridge, any other value the config
    override val failureKey: String =
        if (variant != 1) "failedToUpdateConfig" else "failedToUpdateMessageBridge"
}
