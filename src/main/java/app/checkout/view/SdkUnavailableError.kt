/*
 * Defines a fixed, fatal error that is reported when the checkout SDK cannot be reached. Its
 * properties repeat the superclass constructor arguments, and equality, hashing and the text form
 * are all based on them.
 */
package app.checkout.view

import com.selviren.mobile.sdk.KlarnaMobileSDKError

class SdkUnavailableError : KlarnaMobileSDKError(
    name = "SdkNotAvailable",
    message = "Klarna SDK is not available at this moment. Please try again later.",
    isFatal = true,
    sessionId = null,
) {

    override val name: String = "SdkNotAvailable"

    override val message: String = "Klarna SDK is not available at this moment. Please try again later."

    override val isFatal: Boolean = true

    override val sessionId: String? = null

    /**
     * All four compared properties are constants, so any two instances are equal and share one
     * hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkUnavailableError) return false
        if (name != other.name) return false
        if (message != other.message) return false
        if (isFatal != other.isFatal) return false
        if (sessionId != other.sessionId) return false
        return true
    }

    /**
     * Combines the properties with the usual multiply-by-31 scheme; a null sessionId contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + (if (isFatal) 1 else 0)
        result = 31 * result + (sessionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "KlarnaCheckoutSDKError(name=$name, message=$message, isFatal=$isFatal, sessionId=$sessionId)"
}
