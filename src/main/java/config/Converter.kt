package config

import assets.AssetData
import assets.Precondition
import app.sdk.component.SdkComponent

/**
 * Interface for a converter that can parse and wrap data.
 * @param T The type of data that can be parsed and wrapped.
 */
interface Converter<T>: SdkComponent {
    /**
     * Parses the given string into a data object of type [T].
     * @param string The string to parse.
     * @return The parsed data object.
     */
    fun parse(string: String?): T?

    /**
     * Wraps the given precondition into an asset data object of the appropriate type.
     * @param data The precondition to wrap.
     * @return The wrapped asset data object.
     */
    fun wrap(data: Precondition): AssetData<T>
}
