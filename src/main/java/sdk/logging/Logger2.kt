/*
 * Holds one shared LoggerState and writes SDK errors and debug messages to Android's Log under a
 * fixed tag. Each call returns a short summary string, or an empty string when the message is
 * suppressed. Errors print unless the level is Off. Debug messages print only in a debuggable app
 * at Verbose. setLevel lets only a source ranked equal or higher replace the current level.
 */
package sdk.logging

import android.content.pm.ApplicationInfo
import android.util.Log
import core.ContextProvider
import core.LoggingLevel
import mk.a0_2

internal object Logger2 {
  val state = LoggerState()

  fun logError(from: Any, message: String) {
    LoggerHelper.reportError(from, message)
  }

  object LoggerHelper {
    fun reportError(from: Any, message: String, exception: Throwable? = null): String {
      return if (state.loggingLevel == LoggingLevel.Off) "" else {
        if (exception != null) {
          Log.e("KlarnaMobileSDK", a0_2.l(from, message), exception)
        } else {
          Log.e("KlarnaMobileSDK", a0_2.l(from, message))
        }

        "error, ${state.accessLevel.name}, $message"
      }
    }

    fun reportDebug(from: Any, message: String, exception: Throwable? = null): String {
      val context = ContextProvider.context
      // A null context counts as not debuggable, so no debug output is written.
      val isDebug = if (context != null) 0 != (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) else false

      return if (!isDebug || state.loggingLevel != LoggingLevel.Verbose) "" else {
        if (exception != null) {
          Log.d("KlarnaMobileSDK", a0_2.l(from, message), exception)
        } else {
          Log.d("KlarnaMobileSDK", a0_2.l(from, message))
        }

        "debug, ${state.accessLevel.name}, $message"
      }
    }

    fun setLevel(loggingLevel: LoggingLevel, modifier: LogModifier) {
      // For example, after OVERRIDE has set a level, a later CONFIG call is ignored, while a
      // second OVERRIDE call still applies.
      if (modifier.ordinal >= state.modifier.ordinal) {
        state.modifier = modifier
        state.loggingLevel = loggingLevel
      }
    }
  }
}
