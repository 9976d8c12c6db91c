/*
 * Ranks log-level sources by declaration order, from SDK up to OVERRIDE.
 */
package sdk.logging

internal enum class LogModifier {
  SDK, CONFIG, MERCHANT, SIGNAL, OVERRIDE
}
