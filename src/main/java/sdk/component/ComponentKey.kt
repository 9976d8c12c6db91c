/*
 * Identifies an SDK component by its product, its SDK label and an enabled flag, and compares and
 * hashes by those three values. Both nested enums print their label through toString. HybridKey
 * takes the enabled flag from the caller, while the three object keys are always disabled.
 */
package sdk.component

abstract class ComponentKey(
  val product: Product,
  val sdkName: SdkLabel,
  val enabled: Boolean
) {
  final override fun equals(other: Any?): Boolean {
    // Two keys are equal when the other key's class is this key's class or a superclass of it and
    // all three fields match. Any other pair falls back to identity. For example, HybridKey(true)
    // equals another HybridKey(true).
    return if (other is ComponentKey && other.javaClass.isAssignableFrom(this.javaClass)) {
      this.product == other.product && this.sdkName == other.sdkName && this.enabled == other.enabled
    } else {
      super.equals(other)
    }
  }

  final override fun hashCode(): Int {
    // Combines the same three fields that equals compares, with multiplier 31, so keys that are
    // equal always hash the same.
    var result = product.hashCode()
    result = 31 * result + sdkName.hashCode()
    result = 31 * result + enabled.hashCode()
    return result
  }

  enum class Product(val label: String) {
    PAYMENTS("payments"),
    HYBRID("hybrid"),
    CHECKOUT("checkout"),
    OSM("osm"),
    POST_PURCHASE("postPurchase"),
    STANDALONE_WEBVIEW("webView"),
    EXPRESS_BUTTON("expressButton"),
    SIGN_IN("signIn"),
    SIGN_IN_BUTTON("signInButton");

    override fun toString(): String {
      return label
    }
  }

  enum class SdkLabel(val label: String) {
    PAYMENTS("Payment SDK"),
    HYBRID("Hybrid SDK"),
    CHECKOUT("Checkout SDK"),
    OSM("OSM SDK"),
    POST_PURCHASE("Post Purchase SDK"),
    STANDALONE_WEBVIEW("Standalone WebView"),
    EXPRESS_BUTTON("Express Button"),
    SIGN_IN("Sign-In"),
    SIGN_IN_BUTTON("Sign-In Button");

    override fun toString(): String {
      return label
    }
  }

  class HybridKey(enabled: Boolean) : ComponentKey(Product.HYBRID, SdkLabel.HYBRID, enabled)
  object OsmKey : ComponentKey(Product.OSM, SdkLabel.OSM, false)
  object SignInKey : ComponentKey(Product.SIGN_IN, SdkLabel.SIGN_IN, false)
  object SignInButtonKey : ComponentKey(Product.SIGN_IN_BUTTON, SdkLabel.SIGN_IN_BUTTON, false)
}
