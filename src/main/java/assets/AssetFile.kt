/*
 * Lists the asset files the managers work with as a closed set of singleton objects: a config, an
 * init script and a message bridge, each paired with a preconditions file. Each object passes the
 * same string as both file name and resource name, so callers get the same value from either
 * property.
 */
package assets

/**
 * An asset, identified by its file name and its resource name.
 */
internal sealed class AssetFile(val fileName: String, val resourceName: String) {
    @Suppress("ClassName")
    internal object ConfigFile2 : AssetFile("klarna_msdk_config.json", "klarna_msdk_config.json")

    @Suppress("ClassName")
    internal object InitScriptFile : AssetFile(
        "klarna_msdk_init_script.js",
        "klarna_msdk_init_script.js"
    )

    @Suppress("ClassName")
    internal object MessageBridgeFile : AssetFile(
        "klarna_msdk_message_bridge.js", "klarna_msdk_message_bridge.js"
    )

    @Suppress("ClassName")
    internal object ConfigPreconditions : AssetFile(
        "klarna_msdk_config.preconditions",
        "klarna_msdk_config.preconditions"
    )

    @Suppress("ClassName")
    internal object InitScriptPreconditions : AssetFile(
        "klarna_msdk_init_script.preconditions",
        "klarna_msdk_init_script.preconditions"
    )

    @Suppress("ClassName")
    internal object MessageBridgePreconditions : AssetFile(
        "klarna_msdk_message_bridge.preconditions",
        "klarna_msdk_message_bridge.preconditions"
    )
}
