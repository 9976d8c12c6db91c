/*
 * Describes the device's model and OS version as a string map under the type device.
 */
package app.payload

/**
 * Only the secondary constructor is public, and it sets system to "android", so callers pass just
 * model and OS version.
 */
internal data class DeviceInfoPayload private constructor(
    private val system: String?,
    val model: String?,
    val osVersion: String?
) : Payload {

    // The system is always reported as Android
    constructor(model: String?, osVersion: String?) : this("android", model, osVersion)

    override val type = "device"

    override fun toMap() =
        mutableMapOf(
            "system" to system,
            "model" to model,
            "osVersion" to osVersion
        )
}
