/*
 * Wraps an experiment reference and variate as a setExperiment payload, and toMap keeps null
 * values under their keys.
 */
package app.payload

data class ExperimentPayload(
    val reference: String?,
    val variate: String?,
) : Payload {
    override val type: String
        get() = "setExperiment"

    override fun toMap(): Map<String, String?> = mapOf(
        "reference" to reference,
        "variate" to variate,
    )
}
