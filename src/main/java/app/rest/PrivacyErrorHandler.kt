/*
 * Logs a failed privacy request to CrashReporting. It first sets a custom key whose text includes
 * the privacyType given at construction, so reports for different types can be told apart.
 */
package app.rest

import io.reactivex.rxjava3.functions.Consumer
import prefs2.CrashReporting

class PrivacyErrorHandler<T : Any>(val privacyType: String): Consumer<T> {
    override fun accept(error: T) {
        // Values that are not Throwable throw here.
        val throwable = error as Throwable
        CrashReporting.setCustomKey("AmpApi", "Failed to request privacy information for $privacyType")
        CrashReporting.logThrowable(throwable)
    }
}
