/*
 * Failure component for the init script preconditions file, typed to Precondition. Its failure key
 * is fixed, unlike the variant-chosen keys of the config errors.
 */
package app.sdk.errors

import assets.AssetFile
import assets.Precondition
import app.sdk.component.SdkComponent
import config.PreconditionConverter

class UpdateInitScriptPreconditionsError(
    parentComponent: SdkComponent,
    converter: PreconditionConverter
) : SdkComponentBase<Precondition>(
    parentComponent,
    converter = converter,
    sdkOptions = AssetFile.InitScriptPreconditions
) {
    override val failureKey: String = "failedToUpdateInitScriptPreconditions"
}
