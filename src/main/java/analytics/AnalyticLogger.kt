/*
 * Sends SDK analytics events as JSON POST requests and writes each built event to the log. Callers
 * pass an event builder to logEvent, either on an instance or through the companion's lazily
 * created singleton. shouldLogEvent checks the cached configuration's overrides to decide whether
 * the event is posted. In both cases the event is built on an IO coroutine and printed by
 * logToConsole. postEvent resolves the endpoint once through resolveBaseUrl, caches it in
 * analyticsUrl, then adds the event name plus iid, sid and timestamp query parameters. Failures
 * along the way are caught and most are logged through a0_2 instead of reaching the caller.
 */
package analytics

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.annotation.VisibleForTesting
import com.selviren.mobile.sdk.core.io.configuration.model.ConfigConstants
import com.selviren.mobile.sdk.core.io.configuration.model.config.AlternativeUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.AnalyticsLogLevel
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.EndPointUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.endpoints.toUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.findUrl
import com.selviren.mobile.sdk.core.io.configuration.model.config.findUrls
import com.selviren.mobile.sdk.core.natives.network.NetworkManager
import com.selviren.mobile.sdk.core.natives.network.interceptors.AnalyticsInterceptor
import common.CheckoutEnvironment
import common.CheckoutRegion
import common.ContextProvider
import common.ResourceEndpoint
import config.ConfigManager
import app.sdk.component.SdkComponent
import analytics.event.AnalyticsEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mk.a0_2
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import httpbody.RequestBody.Companion.toRequestBody
import util.Json
import util.RandomUtil
import util.WeakDelegate
import java.io.IOException
import java.net.URL
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.coroutines.CoroutineContext

/**
 * Acts as both a coroutine scope and an SdkComponent. Configuration and HTTP client come through
 * the parent component when one is given, and from shared instances otherwise.
 */
class AnalyticLogger(
    parentComponent: SdkComponent?,
    val sessionId: String?,
) : CoroutineScope, SdkComponent {

    /**
     * Held weakly, so it can become null once the parent is collected. configManager then falls
     * back to the shared ConfigManager instance.
     */
    override var parentComponent: SdkComponent? by WeakDelegate(parentComponent)

    private val job = Job()
    /**
     * Every coroutine launched by logEvent is a child of job on the IO dispatcher, so the blocking
     * network call in postEvent never runs on the caller's thread.
     */
    private val context = job + Dispatchers.IO

    override val coroutineContext: CoroutineContext
        get() = context

    private val httpClient: OkHttpClient
    /**
     * Computed on the first post and reused as the iid query parameter for every event this
     * instance sends.
     */
    private val installIdLazy = lazy {
        RandomUtil.nextRandomInt(null).toString()
    }

    /**
     * Caches the resolved endpoint after the first successful resolution, so configuration loaded
     * later does not change where events go.
     */
    private var analyticsUrl: HttpUrl? = null

    init {
        // Uses the client from networkManager first, then one obtained for the parent component.
        // Only when both are missing is a new client built, and only that client gets an
        // AnalyticsInterceptor carrying the parent's options and sessionId.
        val existingHttpClient = networkManager?.httpClient
            ?: parentComponent?.let {
                NetworkManager.httpClientFor(it)
            }

        if (existingHttpClient != null) {
            httpClient = existingHttpClient
        } else {
            val httpClientBuilder = NetworkManager.newHttpClientBuilder(null)
            httpClientBuilder.interceptors().add(
                AnalyticsInterceptor(parentComponent?.optionsController?.options, sessionId)
            )
            httpClient = httpClientBuilder.build()
        }
    }

    override val configManager: ConfigManager?
        get() {
            val parent = parentComponent
            return if (parent != null) parent.configManager else ConfigManager.getInstance(this)
        }

    /**
     * Resolves the production base url that events are sent to from the given alternatives, falling back to the
     * default url. Returns an empty string if resolving fails.
     */
    @VisibleForTesting
    internal fun resolveBaseUrl(urls: ArrayList<AlternativeUrl>?): String {
        // Looks up the url for the component's resource endpoint alternative (ALTERNATIVE_1 when
        // absent), always the production environment, and the component's region (EU when absent).
        val baseUrlString = runCatching {
            val isDebug =
                ((ContextProvider.getContext()?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            val alternativeResourceEndpoint = klarnaComponent?.resourceEndpoint ?: ResourceEndpoint.ALTERNATIVE_1
            val alternative = alternativeResourceEndpoint.alternative
            val environment = CheckoutEnvironment.PRODUCTION.value
            val region = (klarnaComponent?.region ?: CheckoutRegion.EU).value
            val endPoint: EndPointUrl? = urls?.findUrl(alternative, environment, region)?.endpoint
            val url: URL? = endPoint?.toUrl()
            val fullUrl = url?.toString()
            // This is null when no alternative matches, and the return below then substitutes
            // DEFAULT_ANALYTICS_URL. An exception instead yields the empty string, which postEvent
            // cannot parse and so replaces with the default there.
            fullUrl
        }.fold(
            onSuccess = {
                it
            },
            onFailure = {
                a0_2.v(this, "Failed to get base url, exception: ${it.message}", null, 6)
                ""
            }
        )
        return baseUrlString ?: DEFAULT_ANALYTICS_URL
    }

    /**
     * Returns at once, because building, posting and printing all run on launched coroutines. The
     * inline return below exits logEvent directly, so the outer fold only catches exceptions from
     * shouldLogEvent or launch.
     */
    fun logEvent(eventBuilder: AnalyticsEvent.Builder) {
        runCatching {
            // Filtered-out events are still built and printed locally but never sent. A build
            // failure on this path is dropped without logging.
            if (!shouldLogEvent(eventBuilder)) {
                launch(Dispatchers.IO) {
                    runCatching { eventBuilder.build(parentComponent) }
                        .onSuccess { logToConsole(it) }
                }
                return
            }
            launch(Dispatchers.IO) {
                var event: AnalyticsEvent? = null

                // A build failure is logged and leaves event null, so that event is neither posted
                // nor printed.
                runCatching {
                    event = eventBuilder.build(parentComponent)
                }.fold(
                    onSuccess = { },
                    onFailure = { a0_2.v(this, "Failed to build event: ${eventBuilder.name} - ${it.message}", it, 4) }
                )

                event?.also { e ->
                    val eventName = e.name
                    try {
                        postEvent(e)
                    } catch (ioException: IOException) {
                        a0_2.v(
                            this@AnalyticLogger,
                            "Failed to post event: $eventName - ${ioException.message}",
                            ioException,
                            4
                        )
                    } catch (t: Throwable) {
                        a0_2.v(this@AnalyticLogger, "Failed to post event: $eventName - ${t.message}", t, 4)
                    } finally {
                        // Runs whether or not posting threw, so every successfully built event
                        // reaches the console.
                        logToConsole(e)
                    }
                }
            }
        }.fold(
            onSuccess = { },
            onFailure = {
                a0_2.v(this, "Failed to log event: ${eventBuilder.name} - ${it.message}", it, 4)
            }
        )
    }

    private fun logToConsole(event: AnalyticsEvent) {
        runCatching {
            val prettyPrinted = Json.toJsonOrNull(event.toParams(), true)
            val eventName = event.name
            // Picks the log call by the level's ordinal, so reordering the level enum changes
            // which call is used. Ordinals above 2 print nothing.
            when (event.level.ordinal) {
                0 -> {
                    a0_2.o(this, "SDK Event: $eventName\n$prettyPrinted")
                }
                1 -> {
                    a0_2.A(this, "SDK Event: $eventName\n$prettyPrinted")
                }
                2 -> {
                    a0_2.v(this, "SDK Event: $eventName\n$prettyPrinted", null, 6)
                }
            }
        }.fold(
            onSuccess = {
                // do nothing
            },
            onFailure = {
                a0_2.v(this, "Failed to log event to console: ${event.name} - ${it.message}", it, 4)
            }
        )
    }

    private fun postEvent(event: AnalyticsEvent) {
        // Resolution runs only while analyticsUrl is null. A fallback default url is cached like
        // any other, while a null result leaves the field empty so the next event tries again.
        var identifiedAnalyticsUrl = analyticsUrl
        if (identifiedAnalyticsUrl == null) {
            identifiedAnalyticsUrl = try {
                val urls = configManager?.cachedAsset?.data?.configuration?.analytics
                    ?.findUrls(ConfigConstants.UrlNames.Analytics.EvtV1)?.urls
                val baseUrl = resolveBaseUrl(urls)
                val httpUrl = baseUrl.toHttpUrlOrNull()
                if (httpUrl != null) {
                    val urlBuilder = httpUrl.newBuilder()
                    // Append the SDK version segment when the base url ends at the in-app path
                    if (!httpUrl.pathSegments.contains("inappsdk-android-v2.6.3")) {
                        val urlString = httpUrl.toString()
                        if (urlString.endsWith("in-app") || urlString.endsWith("in-app/")) {
                            urlBuilder.addPathSegment("inappsdk-android-v2.6.3")
                        }
                    }
                    urlBuilder.build()
                } else {
                    a0_2.v(this, "Unparsable base url, make sure you are working with right url", null, 6)
                    DEFAULT_ANALYTICS_URL.toHttpUrlOrNull()?.newBuilder()?.build()
                }
            } catch (t: Throwable) {
                a0_2.v(
                    this,
                    "Failed to resolve endpoints for analytics, setting production endpoints as default.",
                    null,
                    6
                )
                DEFAULT_ANALYTICS_URL.toHttpUrlOrNull()?.newBuilder()?.build()
            }
            analyticsUrl = identifiedAnalyticsUrl
        }
        if (identifiedAnalyticsUrl != null) {
            try {
                // Works on a new builder, so the cached url is never modified. The result is the
                // cached base plus the event name segment and three query parameters.
                val eventUrl = identifiedAnalyticsUrl.newBuilder()
                val eventName = event.name
                eventUrl.addPathSegment(eventName)
                eventUrl.addQueryParameter("iid", installIdLazy.value)
                val eventSessionId = event.payload.session.id
                // The event's own session id takes priority. If both are null, OkHttp adds sid
                // with no value.
                eventUrl.addQueryParameter("sid", eventSessionId ?: sessionId)
                val seconds = System.currentTimeMillis() / 1000.0
                // Formats seconds with six fixed decimals, using an English locale so the
                // separator is a dot. For example, 1234567 ms becomes 1234.567000.
                val timestamp = DecimalFormat("0.000000", DecimalFormatSymbols(Locale.ENGLISH)).format(seconds)
                eventUrl.addQueryParameter("timestamp", timestamp)
                val jsonPayload = Json.toJson(event.toParams())
                val mediaTypeJson = "application/json".toMediaType()
                val body = jsonPayload.toRequestBody(mediaTypeJson)
                val request = Request.Builder()
                    .post(body)
                    .url(eventUrl.build())
                    .build()
                // The call is synchronous, which is why it runs on the IO coroutine, and use
                // closes the response in every case. Unsuccessful responses are only logged and
                // never retried.
                httpClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        a0_2.o(this, "Submitted ${defaultLogLevel}: ${event.name}")
                    } else {
                        a0_2.H(this, "${event.name} + failed: ${response.code}, ${response.message}")
                    }
                }
            } catch (t: Throwable) {
                a0_2.v(this, "Failed to post event with exception: ${event.name} - ${t.message}", t, 4)
            }
        } else {
            a0_2.v(this, "Failed to post event. Analytics url was not correctly set.", null, 6)
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    private fun shouldLogEvent(eventBuilder: AnalyticsEvent.Builder): Boolean {
        // Events whose names are listed in the force-log override are sent regardless of the level
        // setting.
        val overridden = configManager?.cachedAsset?.data?.let {
            it.configuration?.overrides?.getApplicableOverrides()?.analyticsForceLogEventsOverride
        }
        if (overridden != null && overridden.contains(eventBuilder.name)) {
            return true
        }

        // The configured level override takes precedence over defaultLogLevel. For example, at
        // INFO an Info or Error event passes and any other level is rejected, while ERROR passes
        // only Error events.
        val logLevelConfig = configManager?.cachedAsset?.data?.let {
            it.configuration?.overrides?.getApplicableOverrides()?.analyticsLevelOverride
        } ?: defaultLogLevel

        when (logLevelConfig) {
            AnalyticsLogLevel.OFF -> {
                return false
            }
            AnalyticsLogLevel.ERROR -> {
                return eventBuilder.level == AnalyticsConfig.Error
            }
            AnalyticsLogLevel.INFO -> {
                return eventBuilder.level == AnalyticsConfig.Info || eventBuilder.level == AnalyticsConfig.Error
            }
            AnalyticsLogLevel.ALL -> {
                return true
            }
        }
    }

    companion object {

        private const val DEFAULT_ANALYTICS_URL = "https://analytics.example/v1/in-app/inappsdk-android-vnull"

        /**
         * Used when no level override is configured, and also shown in postEvent's success
         * message.
         */
        private var defaultLogLevel = AnalyticsLogLevel.INFO

        private val sessionIdLazy = lazy {
            RandomUtil.UUID().toString()
        }

        /**
         * Catches anything thrown by getInstance or logEvent and prints its stack trace, so
         * callers never receive an exception.
         */
        fun logEvent(eventBuilder: AnalyticsEvent.Builder) {
            try {
                getInstance().logEvent(eventBuilder)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }

        @Volatile
        private var instance: AnalyticLogger? = null

        @Throws(IllegalStateException::class)
        fun getInstance(): AnalyticLogger = instance ?: synchronized(this) {
            instance ?: AnalyticLogger(null, null)
                .also { instance = it }
        }
    }
}
