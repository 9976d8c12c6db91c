package app.sdk.errors

import assets.AssetFile
import assets.Precondition
import app.sdk.component.SdkComponent
import config.PreconditionConverter

/**
 * The caller supplies the asset file here. The init script error classes bind a fixed one.
 */
class UpdatePreconditionsError(
    parentComponent: SdkComponent,
    converter: PreconditionConverter,
    configFile: AssetFile,
    variant: Int
) : SdkComponentBase<Precondition>(
    parentComponent,
    converter = converter,
    sdkOptions = configFile
) {
    // variant 1 reports the message bridge preconditions, any other value the config preconditions
    override val failureKey: String =
        if (variant != 1) "failedToUpdateConfigPreconditions" else "failedToUpdateMessageBridgePreconditions"
}
