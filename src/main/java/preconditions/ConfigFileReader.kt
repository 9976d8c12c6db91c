/*
 * Supplies the error keys that PreconditionReader reports when a read fails. A variant of 1
 * selects the message-bridge keys; any other value, such as 0 or 2, selects the config keys.
 */
package preconditions

/**
 * Reads the config, or the message bridge when [variant] is 1.
 */
internal class ConfigFileReader<T>(
    parentComponent: jg.b_2,
    source: ug.a_2<T>,
    paths: mg.c_2,
    variant: Int
) : PreconditionReader<T>(parentComponent, source, paths) {

    override val fileErrorKey: String =
        if (variant == 1) "failedToReadMessageBridgeFile"
        else "failedToReadConfigFile"

    override val assetErrorKey: String =
        if (variant == 1) "failedToReadMessageBridgeAsset"
        else "failedToReadConfigAsset"
}
