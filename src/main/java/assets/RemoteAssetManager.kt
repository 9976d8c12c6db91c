package assets

import analytics.AnalyticsEvent
import app.payload.AssetValidationPayload
import app.sdk.component.SdkComponent
import app.sdk.component.buildInternalErrorEvent
import app.sdk.component.logEvent
import app.sdk.component.toLogEvent
import app.util.ConfigHelper
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import context.ContextProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mk.a0_2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import util.Result
import util.AssetValidationStatus

/**
 * Base class for managing remote assets for retrieval, caching, and updating.
 *
 * @param parentComponent The parent component for the [SdkComponent].
 */
internal abstract class RemoteAssetManager<T>(parentComponent: SdkComponent) :
    AssetManager2<T>(parentComponent) {

    companion object {

        /**
         * Indicates a not yet set asset version.
         */
        const val UNSET_VERSION = 0

        /**
         * Resolves the validation status of an asset by comparing the last-modified dates
         * of the new and the old preconditions.
         */
        fun resolveStatus(
            newAgentAssets: AssetData<Precondition>?,
            oldAgentAssets: AssetData<Precondition>?,
            isLatest: Boolean
        ): AssetValidationStatus {
            // A missing or unparseable Last-Modified value counts as no date.
            val newDate = newAgentAssets?.data?.parseLastModified()
            val oldDate = oldAgentAssets?.data?.parseLastModified()
            // With an old date, a newer new date gives SUCCESS if the body changed and UNCERTAIN
            // if it is identical. An equal date gives SUCCESS only for an identical body. A
            // missing new date gives UNCERTAIN for an identical body and FAILURE otherwise, and an
            // older one always fails. Without an old date, no new date is SUCCESS and a new date
            // alone is UNCERTAIN.
            return when {
                // The old asset has a last-modified date
                oldDate != null -> {
                    when {
                        // The new date is missing
                        newDate == null -> {
                            if (isLatest) AssetValidationStatus.UNCERTAIN else AssetValidationStatus.FAILURE
                        }
                        // The new asset is newer than the old one
                        newDate.after(oldDate) -> {
                            if (isLatest) AssetValidationStatus.UNCERTAIN else AssetValidationStatus.SUCCESS
                        }
                        // Both have the same last-modified date
                        newDate == oldDate -> {
                            if (isLatest) AssetValidationStatus.SUCCESS else AssetValidationStatus.FAILURE
                        }
                        // The old asset is newer
                        else -> AssetValidationStatus.FAILURE
                    }
                }
                // Neither has a last-modified date
                newDate == null -> AssetValidationStatus.SUCCESS
                // Only the new asset has a last-modified date
                else -> AssetValidationStatus.UNCERTAIN
            }
        }

        /**
         * Logs a failure encountered while fetching the asset from the remote source.
         */
        fun <T> logFetchFailure(component: RemoteAssetManager<T>, message: String?) {
            component.logEvent(
                buildInternalErrorEvent(
                    name = component.getFetchErrorEvent(),
                    failureMessage = "Failed to fetch ${component.getAssetFile().fileName} from remote, error: $message"
                )
            )
        }
    }

    /**
     * The [OkHttpClient] provided by the [NetworkManager], or a newly created one if there is none.
     */
    private val apiService: OkHttpClient by lazy {
        networkManager?.getApiService() ?: NetworkManager.createApiService(this)
    }

    /**
     * Reports the validation [status] of the new preconditions.
     * @param newAgentAssets the new preconditions.
     * @param currentAgentAssets the current preconditions.
     * @param isLatest whether the new asset is the same as the current one.
     */
    private fun reportValidation(
        status: AssetValidationStatus,
        newAgentAssets: AssetData<Precondition>?,
        currentAgentAssets: AssetData<Precondition>?,
        isLatest: Boolean
    ) {
        // Only FAILURE goes out as an internal error event, while the other statuses are plain
        // analytics events.
        val event = when (status) {
            AssetValidationStatus.SUCCESS -> toLogEvent(AnalyticsEvent.ASSET_VALIDATION_SUCCESS)
            AssetValidationStatus.UNCERTAIN -> toLogEvent(AnalyticsEvent.ASSET_VALIDATION_UNCERTAIN)
            AssetValidationStatus.FAILURE -> {
                buildInternalErrorEvent(
                    name = AnalyticsEvent.ASSET_VALIDATION_FAILURE.value,
                    failureMessage = null
                )
            }
        }
        event.payload(
            AssetValidationPayload(
                getAssetFile(),
                newAgentAssets?.data,
                currentAgentAssets?.data,
                isLatest
            )
        )
        logEvent(event)
    }

    /**
     * Reloads the bundled asset if it is newer than the persisted one, then fetches the asset
     * from [getAssetUrl] and saves it when the server returns a new version.
     * @param callback invoked once the fetched response has been handled.
     */
    fun refresh(callback: (() -> Unit)?) {
        /*
        Reload the bundled asset if it is newer
         */
        runCatching {
            // Failures here are swallowed, and the fetch below runs regardless, including when
            // there is no context.
            val context = ContextProvider.instance.getContext()?.applicationContext
            if (context != null) {
                /*
                Load asset to file
                 */
                val configHelper = ConfigHelper.instance
                // When the bundled copy is newer, both the asset and its preconditions are copied
                // to files, then forceReload replaces the memory cache from them.
                if (configHelper.isAssetNewer(this, context, getPreconditionsManager()?.getAssetFile())) {
                    configHelper.copyAssetToFile(context, getAssetFile())
                    configHelper.copyAssetToFile(context, getPreconditionsManager()?.getAssetFile())
                    loadAsset(true)
                }
            }
        }

        /*
        Prepare request
         */
        val request = runCatching {
            Request.Builder().apply {
                url(getAssetUrl())
                method("GET", null)
                // The cached Last-Modified is sent as If-Modified-Since so the server can answer
                // 304. Without cached preconditions the request is unconditional.
                getPreconditionsManager()?.let { AssetManager2.getCachedData(it) }?.let { precondition ->
                    header("If-Modified-Since", precondition.getLastModified())
                }
            }.build()
        }.onFailure {
            a0_2.v(this, "Failed to create a network request to fetch asset, message: ${it.message}", null, 6)
        }.getOrNull()

        /**
         * Prepare callback
         */
        val responseCallback = { result: Result<Throwable, Response?> ->
            runCatching {
                // Every path through the handler invokes callback, including onFailure when
                // handling throws.
                result.fold(
                    { throwable: Throwable ->
                        logFetchFailure(this, throwable.message)
                        callback?.invoke()
                    },
                    { response: Response? ->
                        /*
                        Read body
                         */
                        response?.body?.string()?.let { body ->
                            /*
                            Parse body
                             */
                            getAssetCache().parse(body)?.let { parsed ->
                                val assetData = AssetData(parsed, body)
                                // Without a Last-Modified header this is null, and saving null
                                // below is a no-op, so the stored preconditions stay unchanged.
                                val newPreconditionsData = runCatching {
                                    response?.header("Last-Modified")?.let {
                                        getPreconditionsManager()?.getAssetCache()?.wrap(Precondition(it))
                                    }
                                }.getOrNull()

                                logEvent(toLogEvent(getAssetLoadEvent()))

                                // Validation errors are only logged, and the fetched asset is
                                // still saved below.
                                runCatching {

                                    /*
                                    Compare the last modified headers
                                     */
                                    val oldPreconditionsData = getPreconditionsManager()?.loadAsset(false)
                                    // Both reads return the cached versions from before saveAsset
                                    // below replaces them, so the comparison is against the
                                    // previous asset.
                                    val oldAssetData = loadAsset(false)
                                    // Data-class equality compares the parsed data and the exact
                                    // source string, so the same content with different whitespace
                                    // is not latest.
                                    val isLatest = assetData == oldAssetData

                                    reportValidation(
                                        resolveStatus(
                                            newPreconditionsData,
                                            oldPreconditionsData,
                                            isLatest
                                        ), newPreconditionsData, oldPreconditionsData, isLatest
                                    )

                                }.getOrElse {
                                    val message = "Failed to validate asset, exception: ${it.message}"
                                    logEvent(
                                        buildInternalErrorEvent(
                                            name = AnalyticsEvent.ASSET_VALIDATION_ERROR.value,
                                            failureMessage = message
                                        )
                                    )
                                }

                                /*
                                Save data
                                 */
                                saveAsset(assetData)
                                getPreconditionsManager()?.saveAsset(newPreconditionsData)

                                /*
                                Log successful update
                                 */
                                val lastModified =
                                    newPreconditionsData?.data?.getLastModified() ?: "unknown"
                                a0_2.o(this, "${getAssetFile()} updated to version: $lastModified")

                                logEvent(toLogEvent(getAssetUpdateEvent()).apply {
                                    param("lastModified" to newPreconditionsData?.data?.getLastModified())
                                })
                            }
                        }
                        // This is also reached when the body is absent or fails to parse, and
                        // nothing is saved then.
                        callback?.invoke()
                    }
                )
            }.onFailure {
                logFetchFailure(this, it.message)
                callback?.invoke()
            }
        }

        /**
         * Launch network request
         */
        if (request != null) {
            launch(Dispatchers.IO) {
                val response = try {
                    // execute() blocks, hence the IO dispatcher. A thrown exception becomes a
                    // failure result and ends the coroutine.
                    apiService.newCall(request).execute()
                } catch (e: Throwable) {
                    responseCallback(Result.Failure(e))
                    return@launch
                }
                try {
                    // Only 200 carries a body to process. 304 passes a null response, so nothing
                    // is parsed or saved, and any other code becomes a failure.
                    when (response.code) {
                        200 -> responseCallback(Result.Success(response))
                        304 -> {
                            a0_2.o(this@RemoteAssetManager, "${getAssetFile().resourceName} already up to date")
                            responseCallback(Result.Success(null))
                        }
                        else -> {
                            val message = "Received an unexpected response code for " +
                                    "${getAssetFile().fileName} at ${response.request.url}: " +
                                    response.code
                            a0_2.o(this, message)
                            responseCallback(Result.Failure(Throwable(message)))
                        }
                    }
                } catch (e: Throwable) {
                    responseCallback(Result.Failure(e))
                } finally {
                    response.close()
                }
            }
        }
    }

    /**
     * Null means no preconditions: requests are unconditional, validation finds no dates and
     * reports SUCCESS, and only the asset is saved.
     */
    abstract fun getPreconditionsManager(): AssetManager2<Precondition>?

    abstract fun getAssetUpdateEvent(): AnalyticsEvent

    abstract fun getAssetLoadEvent(): AnalyticsEvent

    abstract fun getAssetUrl(): String

    abstract fun getFetchErrorEvent(): String
}
