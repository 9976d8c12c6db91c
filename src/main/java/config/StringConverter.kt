/*
 * Passes strings through unchanged: parse returns its input, including null, and wrap uses the
 * same string as both the value and its serialized form.
 */
package config

import assets.AssetData
import assets.Precondition
import app.sdk.component.SdkComponent
import util.WeakDelegate

internal class StringConverter(parentComponent: SdkComponent?) : Converter<String> {
    override var parentComponent: SdkComponent? by WeakDelegate(parentComponent)
    override fun parse(string: String?): String? {
        return string
    }

    override fun wrap(data: Precondition): AssetData<String> {
        return AssetData(data as String, data)
    }
}
