package app.payload

/**
 * Every payload flattens to string values, and a null value marks a field that is absent.
 */
interface Payload {
    /**
     * What type of payload is it?
     */
    val type: String

    /**
     * Converts any payload to a map of String data
     */
    fun toMap(): Map<String, String?>
}
