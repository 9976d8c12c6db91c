/*
 * Reports a queue's readiness, together with a receiver name and a missing-queue name, as a
 * messageQueueController payload.
 */
package app.payload

class MessageQueueControllerPayload(
    val queueIsReady: Boolean?,
    val queueReceiverName: String?,
    val missingQueueName: String?
) : Payload {
    override val type: String
        get() = "messageQueueController"

    override fun toMap(): Map<String, String?> {
        // The ready flag becomes "true" or "false", or null when it is unset; both names pass
        // through with nulls kept.
        return mapOf(
            "queueReceiverName" to queueReceiverName,
            "queueIsReady" to queueIsReady?.toString(),
            "missingQueueName" to missingQueueName
        )
    }

    /**
     * Returns true only for another instance of this class whose three fields are all equal, so
     * equal payloads also produce equal maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageQueueControllerPayload) return false
        return queueReceiverName == other.queueReceiverName &&
            queueIsReady == other.queueIsReady &&
            missingQueueName == other.missingQueueName
    }

    /**
     * Combines the fields in the order equals checks them, using the 31-multiplier fold with 0 for
     * a null.
     */
    override fun hashCode(): Int {
        var result = queueReceiverName?.hashCode() ?: 0
        result = 31 * result + (queueIsReady?.hashCode() ?: 0)
        result = 31 * result + (missingQueueName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MessageQueueControllerPayload(queueReceiverName=$queueReceiverName, queueIsReady=$queueIsReady" +
            ", missingQueueName=$missingQueueName)"
    }
}
