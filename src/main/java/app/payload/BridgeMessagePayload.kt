/*
 * Carries a bridge message's action, receiver and optional bridge version and endpoint strings,
 * and flattens them into a string map under the type bridgeMessage.
 */
package app.payload

/**
 * Only action and receiverName must be passed; the five bridge fields default to null.
 */
data class BridgeMessagePayload(
    val action: String?,
    val receiverName: String?,
    val bridgeVersion: String? = null,
    val bridgeEndpointsAnalyticEndpointStaging: String? = null,
    val bridgeEndpointsAnalyticEndpointProduction: String? = null,
    val bridgeEndpointsDeviceInfoStaging: String? = null,
    val bridgeEndpointsDeviceInfoProduction: String? = null
) : Payload {

    /**
     * All seven keys are always present, so a field left at its default appears with a null value
     * and is not dropped.
     */
    override fun toMap() =
        mutableMapOf(
            "action" to action,
            "receiverName" to receiverName,
            "bridgeVersion" to bridgeVersion,
            "bridgeEndpointsAnalyticEndpointStaging" to bridgeEndpointsAnalyticEndpointStaging,
            "bridgeEndpointsAnalyticEndpointProduction" to bridgeEndpointsAnalyticEndpointProduction,
            "bridgeEndpointsDeviceInfoStaging" to bridgeEndpointsDeviceInfoStaging,
            "bridgeEndpointsDeviceInfoProduction" to bridgeEndpointsDeviceInfoProduction
        )

    override val type = "bridgeMessage"
}
