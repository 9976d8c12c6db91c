package assets

/**
 * Represents an asset, a pair of a parsed [data] and the original raw [source] string.
 */
internal data class AssetData<T>(
    val data: T,
    val source: String?,
)
