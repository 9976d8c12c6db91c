package preconditions

/**
 * Reads the config preconditions, or the message bridge preconditions when [variant] is 1.
 */
internal class ConfigPreconditionsReader(
    parentComponent: jg.b_2,
    source: ug.c_2,
    paths: mg.c_2,
    variant: Int
) : PreconditionReader<mg.d_2>(parentComponent, source, paths) {

    /**
     * Any variant other than 1 falls back to the config keys, so unexpected values act like 0.
     */
    override val fileErrorKey: String =
        if (variant == 1) "failedToReadMessageBridgePreconditionsFile"
        else "failedToReadConfigPreconditionsFile"

    override val assetErrorKey: String =
        if (variant == 1) "failedToReadMessageBridgePreconditionsAsset"
        else "failedToReadConfigPreconditionsAsset"
}
