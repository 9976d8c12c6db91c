/*
 * Turns a throwable into a "log_crash" payload made of its class name, message, extra text and
 * stack frames as strings. A null cause gives an empty map.
 */
package app.event

internal class LogCrash(val cause: Throwable?, additionalInformation: String?) : AnalyticsEvent {

    override val name: String = "log_crash"

    override val data =
        if (cause != null) {
            // filterValues drops null entries, such as a missing message or missing extra text, so
            // readers see absent keys instead of nulls.
            mapOf(
                "exception" to cause::class.java.name,
                "reason" to cause.message,
                "additionalInformation" to additionalInformation,
                "stackTrace" to cause.stackTrace.map { it.toString() }
            )
                .filterValues { it != null }
        } else {
            emptyMap()
        }
}
