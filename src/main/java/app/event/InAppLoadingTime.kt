/*
 * A serializable pair of start and end timestamps for one in-app loading period.
 */
package app.event

import java.io.Serializable

internal data class InAppLoadingTime(
    val startTime: Long,
    val endTime: Long
) : Serializable
