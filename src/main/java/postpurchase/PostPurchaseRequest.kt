/*
 * Names the request kinds used by the post-purchase flow.
 */
package postpurchase

internal enum class PostPurchaseRequest {
    PostPurchaseCreate,
    PostPurchaseInitialize,
    PostPurchaseAuthorizationRequest,
    PostPurchaseRenderOperation;

    companion object
}
