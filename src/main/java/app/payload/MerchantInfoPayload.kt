/*
 * Describes the host app's identity and build as a merchant payload, passing all seven values
 * through unchanged and keeping nulls.
 */
package app.payload

data class MerchantInfoPayload(
    val appName: String?,
    val packageName: String?,
    val version: String?,
    val buildNumber: String?,
    val minimumOSVersion: String?,
    val targetOSVersion: String?,
    val kotlinVersion: String?
) : Payload {
    /**
     * type is declared in the body rather than the constructor, so the data-class equals, hashCode
     * and copy ignore it.
     */
    override val type: String = "merchant"

    override fun toMap(): Map<String, String?> {
        // appName is sent under the key name; every other key matches its property name.
        return mapOf(
            "name" to appName,
            "buildNumber" to buildNumber,
            "packageName" to packageName,
            "version" to version,
            "minimumOSVersion" to minimumOSVersion,
            "targetOSVersion" to targetOSVersion,
            "kotlinVersion" to kotlinVersion
        )
    }
}
