package services

import base.BaseService
import settings.ServiceSettings

/**
 * Contract through which a service can be interacted with.
 */
interface ServiceContract : BaseService {
    /**
     * Retrieves the configured settings.
     */
    fun getConfig(): ServiceSettings
    /**
     * Retrieves the service's settings.
     */
    fun getSettings(): ServiceSettings
    /**
     * Retrieves the service's task.
     */
    fun getTask(): Runnable
    /**
     * Instance of [ServiceContract] to be used globally
     *
     */
    companion object Holder {
        /**
         * This is null until some code assigns it, so every caller must handle the null case.
         */
        var instance: ServiceContract? = null
    }
}
