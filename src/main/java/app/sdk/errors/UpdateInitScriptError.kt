/*
 * Failure component for the init script file, typed to String, with a fixed failure key.
 */
package app.sdk.errors

import assets.AssetFile
import app.sdk.component.SdkComponent
import config.StringConverter

class UpdateInitScriptError(
    parentComponent: SdkComponent,
    converter: StringConverter
) : SdkComponentBase<String>(
    parentComponent,
    converter,
    sdkOptions = AssetFile.InitScriptFile
) {
    override val failureKey: String = "failedToUpdateInitScript"
}
