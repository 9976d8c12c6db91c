/*
 * Describes fullscreen presentation settings as a fullscreenConfiguration payload. toMap always
 * emits all five keys, turns the height and flags into strings and keeps nulls as null entries.
 * For example, an initialHeight of 0.5f becomes "0.5".
 */
package app.payload

data class FullscreenConfigurationPayload(
    val background: String?,
    val initialHeight: Float?,
    val placement: String?,
    val canScroll: Boolean?,
    val canDismiss: Boolean?,
) : Payload {
    override val type: String
        get() = "fullscreenConfiguration"

    override fun toMap(): Map<String, String?> {
        return mapOf(
            "background" to background,
            "placement" to placement,
            "initialHeight" to initialHeight?.toString(),
            "canScroll" to canScroll?.toString(),
            "canDismiss" to canDismiss?.toString(),
        )
    }

    // Hashing and string form follow the property order, not the constructor order.
    override fun hashCode(): Int {
        // Uses the 31-multiplier fold with 0 for a null, so the result is 0 when every field is
        // null. equals is still the data-class one and compares the same five fields.
        var result = background?.hashCode() ?: 0
        result = 31 * result + (placement?.hashCode() ?: 0)
        result = 31 * result + (canScroll?.hashCode() ?: 0)
        result = 31 * result + (initialHeight?.hashCode() ?: 0)
        result = 31 * result + (canDismiss?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FullscreenConfigurationPayload(background=$background, placement=$placement, canScroll=$canScroll" +
            ", initialHeight=$initialHeight, canDismiss=$canDismiss)"
    }
}
