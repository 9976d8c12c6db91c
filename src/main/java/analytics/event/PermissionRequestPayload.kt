/*
 * Carries the permissions asked for, granted and denied as one payload, and turns each collection
 * into a comma-joined string for the map. A null granted or denied collection stays null there.
 */
package analytics.event

import app.payload.Payload

data class PermissionRequestPayload(
        val permissionsRequested: Collection<String>,
        val permissionsGranted: Collection<String>?,
        val permissionsDenied: Collection<String>?
) : Payload {

    override val type: String = "permissions"

    override fun toMap(): Map<String, String?> {
        val map = mapOf(
                "permissionsRequested" to permissionsRequested.joinToString(","),
                "permissionsGranted" to permissionsGranted?.joinToString(","),
                "permissionsDenied" to permissionsDenied?.joinToString(",")
        )

        return map
    }
}
