/*
 * Reports an asset validation as a string map under the type assetValidation, holding the asset's
 * resource name and the lastModified values of the new and cached preconditions.
 */
package app.payload

import assets.AssetFile
import assets.Precondition

data class AssetValidationPayload(
    val assetName: AssetFile,
    val newPrecondition: Precondition?,
    val cachedPrecondition: Precondition?,
    val sameContents: Boolean,
) : Payload {

    /**
     * A missing precondition or lastModified gives a null value rather than a missing key, and
     * sameContents becomes "true" or "false".
     */
    override fun toMap() =
        mutableMapOf(
            "assetName" to assetName.resourceName,
            "newPrecondition" to newPrecondition?.lastModified?.toString(),
            "cachedPrecondition" to cachedPrecondition?.lastModified?.toString(),
            "sameContents" to sameContents.toString()
        )

    override val type = "assetValidation"
}
