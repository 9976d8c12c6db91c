/*
 * Holds a named boolean flag; the data class gives value equality.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean
)
