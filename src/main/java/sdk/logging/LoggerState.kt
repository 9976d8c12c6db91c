/*
 * Mutable logging settings shared through Logger2.state. Logging starts Off, with the SDK modifier
 * and Private access.
 */
package sdk.logging

import com.selviren.mobile.sdk.core.io.configuration.AccessLevel
import core.LoggingLevel

internal class LoggerState {
  var modifier = LogModifier.SDK
  var loggingLevel = LoggingLevel.Off
  var accessLevel = AccessLevel.Private
}
