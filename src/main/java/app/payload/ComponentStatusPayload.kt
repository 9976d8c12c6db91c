/*
 * Reports component status by exposing the given string map as it stands.
 */
package app.payload

class ComponentStatusPayload(private val params: Map<String, String>) : Payload {

    /**
     * Returns a copy, so changes to the result do not reach params.
     */
    override fun toMap() = params.toMap()

    override val type = "componentStatus"
}
