/*
 * Holds one product's catalogue data, with image URLs built from optional strings.
 */
package product

import java.net.URL

/**
 * If imageUrl or zoomImageUrl is not passed, it is built from its string. A null string gives a
 * null URL, while a malformed string makes the URL constructor throw.
 */
data class Product(
    val productId: String,
    val title: String,
    val linkUrl: String,
    val feature: String,
    val cohort: String,
    val customFields: Map<String, String>,
    val imageUrlString: String?,
    val imageUrl: URL? = imageUrlString?.let { URL(it) },
    val zoomImageUrlString: String?,
    val zoomImageUrl: URL? = zoomImageUrlString?.let { URL(it) },
    val categoryPath: String?,
    val available: Boolean?,
    val productDescription: String?,
    val price: Float?,
    val msrp: Float?,
    val album: String?,
    val actor: String?,
    val artist: String?,
    val author: String?,
    val brand: String?,
    val year: Int?,
)
