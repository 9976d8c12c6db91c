/*
 * Builds the SDK's description (package, version, variant, build number, integration, deprecation
 * flag and two feature lists) and turns it into a string map under the type sdk. Callers normally
 * go through SdkInfoPayloadFactory, which takes a component key and a feature collection, fills in
 * the fixed build values and hands the results to the public constructor. That constructor adds
 * the fixed package name and version before calling the private primary one.
 */
package app.payload

import com.selviren.mobile.sdk.core.natives.apifeatures.a_2
import com.selviren.mobile.sdk.core.natives.f_2
import common.JsonUtils
import sdk.component.ComponentKey

data class SdkInfoPayload private constructor(
    private val packageName: String?,
    private val version: String?,
    val variant: String?,
    val buildNumber : String?,
    val integration: String?,
    val deprecated: Boolean?,
    val featureSet: List<String>?,
    val apiFeatures: List<String>?
) : Payload {

    // Package name and version are fixed for this SDK build
    constructor(
        variant: String?,
        buildNumber: String?,
        integration: String?,
        deprecated: Boolean?,
        featureSet: List<String>?,
        apiFeatures: List<String>?
    ) : this("com.selviren.mobile", "2.6.3", variant, buildNumber, integration, deprecated, featureSet, apiFeatures)

    /**
     * Booleans become "true" or "false", and each list is written as one string through
     * JsonUtils.toJsonArray. A null field keeps its key with a null value.
     */
    override fun toMap() =
        mutableMapOf(
            "packageName" to packageName,
            "version" to version,
            "variant" to variant,
            "buildNumber" to buildNumber,
            "integration" to integration,
            "deprecated" to deprecated?.toString(),
            "featureset" to featureSet?.let { JsonUtils.toJsonArray(it).toString() },
            "apiFeatures" to apiFeatures?.let {JsonUtils.toJsonArray(it).toString()}
        )

    override val type = "sdk"

    object SdkInfoPayloadFactory {
        /**
         * A null componentKey leaves integration and deprecated null, and a null features leaves
         * apiFeatures null.
         */
        fun create(componentKey: ComponentKey?, features: Collection<a_2>?): SdkInfoPayload {
            val buildNumber = 67.toString()
            val variant = JsonUtils.parseVariant("full")
            val integration = componentKey?.product?.toString()
            // The deprecated flag is taken from the key's enabled value as it stands.
            val deprecated = componentKey?.enabled
            val supportedFeatures = f_2.p.a()
            // toSet keeps the first occurrence of each value in its original order, so values [x,
            // y, x] become [x, y]. An empty collection gives an empty list, not null.
            val nativeFeatures = features?.map { it.g() }?.toSet()?.toList()
            return SdkInfoPayload(variant, buildNumber, integration, deprecated, supportedFeatures, nativeFeatures)
        }
    }

}
