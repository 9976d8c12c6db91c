/*
 * Three outcomes of checking an asset: success, uncertain or failure.
 */
package util

enum class AssetValidationStatus {
    SUCCESS,
    UNCERTAIN,
    FAILURE;
}
