/*
 * Converts between JSON text and Precondition objects in the same way as the config-file
 * converter, but without casts, and it only logs failures. parse returns null for null input or a
 * parse error. wrap stores the object alongside the JSON from toJson, which is null if
 * serialization fails.
 */
package config

import assets.AssetData
import assets.Precondition
import app.sdk.component.SdkComponent
import log.Logger2
import util.Json
import util.WeakDelegate

internal class PreconditionConverter(parentComponent: SdkComponent?) : Converter<Precondition> {
    override var parentComponent: SdkComponent? by WeakDelegate(parentComponent)

    override fun parse(string: String?): Precondition? {
        var precondition: Precondition? = null
        if (string != null) {
            try {
                precondition = Json.getGson().fromJson(Precondition::class.java, string)
            } catch (error: Throwable) {
                Logger2.log(this, "Failed to convert json to precondition object. Error: ${error.message}.\nContents: $string")
            }
        }
        return precondition
    }

    override fun wrap(data: Precondition): AssetData<Precondition> {
        // No cast is needed here because this converter's own type is Precondition.
        return AssetData(data, toJson(data))
    }

    fun toJson(data: Precondition): String? {
        var json: String? = null
        try {
            json = Json.toJson(data)
        } catch (error: Throwable) {
            Logger2.log(this, "Failed to convert precondition to json. Error: ${error.message}.\nContents: $data")
        }
        return json
    }
}
