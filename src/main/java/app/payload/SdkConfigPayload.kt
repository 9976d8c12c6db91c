/*
 * Reports an SDK config version as a one-key map under the type sdkConfig.
 */
package app.payload

data class SdkConfigPayload(val version: String?) : Payload {

    override fun toMap() = mutableMapOf("version" to version)
    override val type = "sdkConfig"
}
