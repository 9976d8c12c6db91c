/*
 * A PreconditionReader that yields String content, with fixed paths and its own file and asset
 * error keys.
 */
package preconditions

internal class InitScriptReader(
    parentComponent: jg.b_2, source: ug.d_2
) : PreconditionReader<String>(parentComponent, source, mg.c_2.c_3.c) {

    override val fileErrorKey: String = "failedToReadInitScriptFile"

    override val assetErrorKey: String = "failedToReadInitScriptAsset"
}
