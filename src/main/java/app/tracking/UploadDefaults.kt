/*
 * Shared defaults for upload configuration: minutes as the interval unit, one retry, a
 * connected-network requirement, and one HTTP client created once when the object is first
 * accessed.
 */
package app.tracking

import androidx.work.Constraints
import androidx.work.NetworkType

import java.util.concurrent.TimeUnit

import httpbody.v_2

import xk.b_2

/** Central defaults for upload configuration. */
internal object UploadDefaults {
    val DEFAULT_INTERVAL_UNIT: TimeUnit = TimeUnit.MINUTES
    val DEFAULT_RETRY_LIMIT: Int = 1

    /**
     * WorkManager runs work carrying these constraints only while some network connection is
     * available.
     */
    val DEFAULT_CONSTRAINTS: Constraints =
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

    // Shared HTTP client with 60 second timeouts.
    val DEFAULT_HTTP_CLIENT: v_2 =
        v_2(
            v_2.a_2().apply {
                w = b_2.b(60L, TimeUnit.SECONDS)
                y = b_2.b(60L, TimeUnit.SECONDS)
                x = b_2.b(60L, TimeUnit.SECONDS)
            },
        )
}
