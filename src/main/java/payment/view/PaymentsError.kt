/*
 * Holds a payments error: an optional action and an optional list of invalid fields, added to the
 * base SDK error's name, message, fatal flag and session id. Equality, hash code and the string
 * form all cover the same six fields. As a result, two errors with equal fields behave as the same
 * key in sets and maps.
 */
package payment.view

import com.selviren.mobile.sdk.KlarnaMobileSDKError

class PaymentsError(
    override val name: String,
    override val message: String,
    val action: String?,
    override val sessionId: String?,
    override val isFatal: Boolean,
    val invalidFields: List<String>?,
) : KlarnaMobileSDKError(
    name = name,
    message = message,
    isFatal = isFatal,
    sessionId = sessionId,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentsError) return false

        if (name != other.name) return false
        if (message != other.message) return false
        if (isFatal != other.isFatal) return false
        if (action != other.action) return false
        if (invalidFields != other.invalidFields) return false
        if (sessionId != other.sessionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + message.hashCode()
        // Booleans add 1 or 0, and null fields add 0. So an error whose three nullable fields are
        // all null hashes only by its name, message and fatal flag.
        result = 31 * result + (if (isFatal) 1 else 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (invalidFields?.hashCode() ?: 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KlarnaPaymentsSDKError(name=$name, message=$message, isFatal=$isFatal, action=$action, invalidFields=$invalidFields, sessionId=$sessionId)"
    }

}
