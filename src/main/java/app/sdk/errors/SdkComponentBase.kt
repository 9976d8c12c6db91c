/*
 * Base for SDK components that name an update failure through a subclass-defined failureKey. The
 * parent link goes through WeakDelegate, and the converter argument is not stored.
 */
package app.sdk.errors

import assets.AssetFile
import app.sdk.component.SdkComponent
import config.Converter
import util.WeakDelegate

abstract class SdkComponentBase<T>(
    parentComponent: SdkComponent,
    converter: Converter<T>,
    val sdkOptions: AssetFile
) : SdkComponent {
    override var parentComponent: SdkComponent? by WeakDelegate(parentComponent)
    abstract val failureKey: String
}
