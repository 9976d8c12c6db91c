/*
 * Read-only contract for upload settings: on/off switches, timing and size limits, endpoint and
 * key, tracking hosts, and the HTTP client and WorkManager constraints an uploader uses.
 */
package app.tracking

import androidx.work.Constraints

import httpbody.v_2

/**
 * Interface defining the contract for upload configuration settings.
 */
internal interface UploadConfig {
    fun isEnabled(): Boolean
    fun isEncrypted(): Boolean
    fun isWifiOnly(): Boolean
    fun isPersistent(): Boolean
    fun isFeatureEnabled(): Boolean
    fun getIntervalMillis(): Long
    fun getBatchSize(): Int
    fun getMaxQueueSize(): Int
    fun getRetryLimit(): Int
    /**
     * The endpoint may be null, so callers must handle an absent value.
     */
    fun getEndpoint(): String?
    fun getApiKey(): String?
    fun getTrackingHosts(): List<String>
    fun getHttpClient(): v_2
    fun getConstraints(): Constraints
    fun getIsCompressed(): Boolean
}
