/*
 * Converts between JSON text and ConfigFile objects for the asset layer. parse turns a string into
 * a ConfigFile and returns null when the input is null or parsing fails; a failure is both logged
 * and reported as an internal error event. wrap pairs an already parsed object with the JSON
 * produced by toJson.
 */
package config

import app.sdk.component.buildInternalErrorEvent
import app.sdk.component.logEvent
import assets.AssetData
import assets.Precondition
import app.sdk.component.SdkComponent
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigFile
import log.Logger2
import util.Json
import util.WeakDelegate

internal class ConfigFileConverter(parentComponent: SdkComponent?) : Converter<ConfigFile> {
    override var parentComponent: SdkComponent? by WeakDelegate(parentComponent)
    override fun parse(string: String?): ConfigFile? {
        var configFile: ConfigFile? = null
        if (string != null) {
            try {
                // Any exception thrown here, including one from malformed JSON, is caught below,
                // so callers get null instead of an exception.
                configFile = Json.getGson().fromJson(ConfigFile::class.java, string)
            } catch (error: Throwable) {
                Logger2.log(this, "Failed to parse klarna_msdk_config.json, error: ${error.message}")
                logEvent(this, buildInternalErrorEvent("failedToParseConfig", "Failed to parse klarna_msdk_config.json, error: ${error.message}"))
            }
        }
        return configFile
    }

    override fun wrap(data: Precondition): AssetData<ConfigFile> {
        // Precondition: data must be a ConfigFile, or this cast throws before any serialization
        // happens.
        data as ConfigFile
        return AssetData(data, toJson(data))
    }

    fun toJson(data: Precondition): String? {
        var json: String? = null
        data as ConfigFile
        try {
            json = Json.toJson(data)
        } catch (error: Throwable) {
            // Serialization failures are only logged, not sent as events, and the wrapped
            // AssetData then carries a null JSON string.
            Logger2.log(this, "Failed to convert klarna_msdk_config.json to json, error: ${error.message}")
        }
        return json
    }
}
