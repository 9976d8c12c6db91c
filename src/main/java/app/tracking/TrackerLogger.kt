/*
 * Logging contract with four severity levels, each taking a single message string.
 */
package app.tracking

interface TrackerLogger {
    fun logError(message: String)
    fun logWarning(message: String)
    fun logInfo(message: String)
    fun logDebug(message: String)
}
