/*
 * Holds the standard and URL-safe Base64 alphabets, each 64 characters, encoded as UTF-8.
 */
package stream

internal object Base64 {
    val STANDARD_ALPHABET = ByteString.encodeUtf8(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
        .data
    val URL_ALPHABET = ByteString.encodeUtf8(
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
}
