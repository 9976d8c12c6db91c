package app.checkout

/**
 * Represents a step during the Checkout process
 */
internal enum class CheckoutStep {
    /**
     * Represents the step when the library is about initializing the flow
     */
    Initialize,

    /**
     * Represents the step when the library is about loading the checkout page
     */
    Load,

    /**
     * Represents the step when the library is about loading the payment review screen
     */
    LoadPaymentReview,

    /**
     * Represents the step when the library is about authorizing the customer
     */
    Authorize,

    /**
     * Represents the step when the library is about reauthorizing the customer
     */
    Reauthorize,

    /**
     * Represents the step when the library is about finalizing the flow
     */
    Finalize;

    /**
     * Declares no members, but its presence lets extensions be written on CheckoutStep.Companion
     * and called as CheckoutStep.name().
     */
    companion object
}
