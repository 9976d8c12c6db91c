/*
 * A PreconditionReader for init-script preconditions with fixed paths and its own error keys for
 * file and asset read failures.
 */
package preconditions

internal class InitScriptPreconditionsReader(
    parentComponent: jg.b_2,
    source: ug.c_2
) : PreconditionReader<mg.d_2>(parentComponent, source, mg.c_2.d_2.c) {

    override val fileErrorKey: String = "failedToReadInitScriptPreconditionsFile"

    override val assetErrorKey: String = "failedToReadInitScriptPreconditionsAsset"
}
