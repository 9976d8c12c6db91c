/*
 * Names post-purchase response kinds: three operation replies and one error.
 */
package postpurchase

internal enum class PostPurchaseResponse {
    PostPurchaseInitializeResponse,
    PostPurchaseAuthorizationRequestResponse,
    PostPurchaseRenderOperationResponse,
    PostPurchaseError
}
