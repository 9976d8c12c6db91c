/*
 * Identifies an SDK controller by instance id and integration key, and turns them into a string
 * map under the type commonSdkController.
 */
package app.payload

import sdk.component.ComponentKey

/**
 * Both fields are private, so callers read them only through toMap.
 */
data class CommonSdkControllerPayload private constructor(
    private val instanceId: String?,
    private val integration: ComponentKey?
) : Payload {

    // Public argument order puts the integration first
    constructor(integration: ComponentKey?, instanceId: String?) : this(instanceId, integration)

    /**
     * The integration is reduced to its product's string form, or null when it or its product is
     * null.
     */
    override fun toMap() =
        mutableMapOf(
            "instanceId" to instanceId,
            "integration" to integration?.product?.toString()
        )

    override val type = "commonSdkController"
}
