/*
 * Manages the app's authentication session against the shop API, keeping tokens, expiry and the
 * logged-in flag in the shared AppPreferences object. refreshTokenBlocking decides from the stored
 * expiry and login flag whether to exchange a refresh token or device client credentials for a new
 * access token, and hands successful results to saveSession. logout and saveConfiguration both
 * zero the stored expiry, which forces the next refreshTokenBlocking call back to the network.
 * apiService is shared state that saveConfiguration replaces when the base URL changes.
 * Translator.instance must be set before any SessionManager is constructed, or construction
 * throws.
 */
package prefs2

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.rest.AuthResponseMapper
import app.request.BackgroundTask
import app.rest.ApiClient
import app.rest.CategoryNavigationLogger
import app.rest.CategoryNavigationRequestLogger
import app.rest.DefaultErrorLogger
import app.rest.EmpShopApiHolder
import app.rest.ErrorResponseParser
import app.rest.ExceptionLogger
import app.rest.NavigationErrorConsumer
import app.rest.NavigationErrorHandler
import app.shop.auth.LogoutCallback
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import de.syritia.blaetterkatalog.customer.emp.BuildConfig
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.DeviceAuthBody
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RefreshAuthBody
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.DeviceAuthResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.UserAuthResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.MalformedURLException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx3.rxObservable
import org.joda.time.DateTime
import retrofit2.HttpException

class SessionManager {
    val prefs: AppPreferences = AppPreferences
    @JvmField
    val disposables = CompositeDisposable()
    /**
     * Taken only around the logged-in refresh branch, so concurrent refresh-token exchanges run
     * one at a time; the device-credentials branch does not take it.
     */
    val lock = Any()
    val appContext: Translator
    @JvmField
    val clientId: String
    @JvmField
    val clientSecret: String
    @JvmField
    var apiService: EmpShopApiHolder
    /**
     * May be null; saveConfiguration dereferences it with !! on production builds, so it must be
     * set there.
     */
    val config: BaseUrlHelper?

    constructor() {
        appContext = Translator.instance ?: throw RuntimeException("You must pass a context to create a new instance!!")
        clientId = BuildConfig.api_client_id.toString()
        clientSecret = "CLIENT_SECRET_PLACEHOLDER"
        // Reuses the process-wide ApiClient if one exists, otherwise creates one with a null base
        // URL and registers it.
        if (ApiClient.instance == null) {
            ApiClient.instance = ApiClient(null)
        }
        apiService = ApiClient.instance!!.service
        config = BaseUrlHelper.instance
    }

    /**
     * Unlike the no-argument constructor, always replaces the shared ApiClient with a fresh one,
     * then logs out with rlseApiException true, so user data is cleared synchronously and cookies
     * are removed in the callback.
     */
    constructor(initClient: Int) {
        appContext = Translator.instance ?: throw RuntimeException("You must pass a context to create a new instance!!")
        clientId = BuildConfig.api_client_id.toString()
        clientSecret = "CLIENT_SECRET_PLACEHOLDER"
        config = BaseUrlHelper.instance

        ApiClient.instance = null
        apiService = ApiClient(null).also { ApiClient.instance = it }.service

        logout(true, LogoutCallback { CookieManager.getInstance().removeAllCookies(null) })
    }

    /**
     * Returns the stored access token, not a URL; getCachedOauthToken, getAuthHeader and
     * authHeader all return this same value.
     */
    val shopUrl: String
        get() = prefs.accessToken

    fun createListener(callback: Consumer<*>?): ResponseHandler {
        return ResponseHandler(this, 0, callback)
    }

    /**
     * Returns true only when a new token was obtained and saved; it returns false when the stored
     * token is still valid, when the server reports failure, or when any exception occurs.
     * blockingFirst makes the calling thread wait for the network result even though the request
     * runs on the IO scheduler.
     */
    fun refreshTokenBlocking(): Boolean {
        try {
            // token still valid, nothing to refresh
            if (prefs.readValueBlocking(AppPreferences.DEVICE_TOKEN_EXPIRES, 0L) >= System.currentTimeMillis()) {
                return false
            }
            return if (prefs.loggedIn) {
                synchronized(lock) {
                    // If the request errors, doOnError logs it and blockingFirst rethrows, so
                    // control goes to the catch block below.
                    val authCall = apiService.empShopApi.authorizeRefresh(RefreshAuthBody("refresh_token", prefs.readValueBlocking(AppPreferences.REFRESH_TOKEN, ""), prefs.secFeatureValue))
                            .flatMap(AuthResponseMapper())
                            .doOnError(DefaultErrorLogger)
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .blockingFirst() as ShopResponse<*>
                    if (authCall.isSuccess) {
                        // saveSession marks the user logged in only when the returned refresh
                        // token is non-null.
                        saveSession((authCall.data as UserAuthResponse).getAccess_token(), (authCall.data as UserAuthResponse).getRefresh_token(), (authCall.data as UserAuthResponse).getSalted_hash(), (authCall.data as UserAuthResponse).getDeviceId(), (authCall.data as UserAuthResponse).getExpires_in())
                        return true
                    } else {
                        val error = authCall.errorMessage
                        CrashReporting.log("Blocking refresh auth failed with " + error.code + " because " + error.message)
                        // Only auth errors end the session; any other failed response keeps the
                        // stored tokens and returns false.
                        if (error.isAuthError) {
                            logout(false, LogoutCallback {
                                CookieManager.getInstance().removeAllCookies(null)
                            })
                        }
                    }
                }
                false
            } else {
                // Not logged in, so a device token is requested with the client_credentials grant
                // using this app's client id and secret.
                val authCall = apiService.empShopApi.authorizeDevice(DeviceAuthBody().apply {
                    this.client_id = clientId
                    this.client_secret = clientSecret
                    this.grant_type = "client_credentials"
                }).flatMap(AuthResponseMapper())
                        .doOnError(ExceptionLogger)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .blockingFirst() as ShopResponse<*>

                // After device auth we add the loaded stuff to the preference helper
                if (authCall.isSuccess) {
                    // A null refresh token makes saveSession set the logged-in flag to false, so
                    // the next expired check takes this device branch again.
                    saveSession((authCall.data as DeviceAuthResponse).access_token, null, null, null, (authCall.data as DeviceAuthResponse).expires_in)
                    return true
                } else {
                    authCall.errorMessage.code
                    authCall.errorMessage.messageMap
                }
                false
            }
        } catch (e: Exception) {

            // An HttpException whose response parses as an auth error logs out just like a failed
            // refresh response.
            if (e is HttpException && ErrorResponseParser.parseErrorResponse(e.response()).isAuthError) {
                logout(false, LogoutCallback {
                    CookieManager.getInstance().removeAllCookies(null)
                })
            }
            // Every exception is reported here and the method falls through to return false.
            CrashReporting.log("Blocking refresh auth failed, because " + e.javaClass.name + ": " + e.message)
        }
        return false
    }

    fun createLoginTask(username: String?, password: String?, extra: String?, recaptchaToken: String?, lifecycleOwner: LifecycleOwner?): LoginTask {
        return LoginTask(this, username, password, extra, recaptchaToken, lifecycleOwner)
    }

    /**
     * With logErrorOnly false and a cached navigation holder, the callback gets true immediately
     * and no request is made; logErrorOnly true always fetches. Production builds request the
     * localized navigation, others the navigation tree.
     */
    fun loadNavigation(activity: FragmentActivity, logErrorOnly: Boolean, callback: ((Boolean) -> Unit)?) {
        val cachedHolder = prefs.navigationHolder
        if (logErrorOnly || cachedHolder == null) {
            val navigationCall = if (BaseUrlHelper.isProductionGms) {
                apiService.empShopApi.getNavigation(prefs.getUsedLocale("de_DE"), false)
                        .doOnSubscribe(CategoryNavigationLogger)
                        .doOnError(NavigationErrorConsumer)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
            } else {
                apiService.empShopApi.getNavigationTree(false)
                        .doOnSubscribe(CategoryNavigationRequestLogger)
                        .doOnError(NavigationErrorHandler)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
            }
            // AutoDispose binds the subscription to the activity lifecycle, so if the activity
            // reaches its end event first the response and callback are dropped; observeOn makes
            // the callback run on the main thread.
            navigationCall.to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity.lifecycle))).subscribe { response ->
                // the tree is kept for the navigation screens, which read it back in the callback
                if (response.isSuccess && response.data != null) {
                    // The callback still receives isSuccess when the write is skipped, so a
                    // successful response with null data reports true without storing anything.
                    AppPreferences.writeValueBlocking(AppPreferences.NAVIGATION_CONTENT, AppPreferences.gson.toJson(response.data))
                }
                if (callback != null) {
                    // Exceptions thrown by the callback are caught and reported so they do not
                    // escape the subscriber.
                    try {
                        callback((response as ShopResponse<*>).isSuccess)
                    } catch (e: Throwable) {
                        CrashReporting.setCustomKey("AmpApi", "Boolean Consumer did throw exception....")
                        CrashReporting.logThrowable(e)
                    }
                }
            }
        } else if (callback != null) {
            try {
                callback(true)
            } catch (e: Throwable) {
                CrashReporting.setCustomKey("AmpApi", "Boolean Consumer did throw exception....")
                CrashReporting.logThrowable(e)
            }
        }
    }

    /**
     * Clearing the logged-in flag and zeroing the expiry first means any later
     * refreshTokenBlocking call goes to device authorization. Both branches block the caller until
     * ClearUserData finishes: true uses runBlocking on the IO dispatcher, false subscribes
     * blockingly to an Rx wrapper.
     */
    fun logout(rlseApiException: Boolean, logoutCallback: LogoutCallback?) {
        prefs.setValue(AppPreferences.SETTINGS_LOGGED_IN, false)
        prefs.setValue(AppPreferences.DEVICE_TOKEN_EXPIRES, 0L)

        if (rlseApiException) {
            runBlocking(Dispatchers.IO) {
                ClearUserDataBlockingCoroutine(true).invoke()
            }
        } else {
            rxObservable<Unit> {
                ClearUserDataRxCoroutine(true).invoke()
            }.blockingSubscribe()
        }
        val cookieManager = CookieManager.getInstance()
        // The cookie for the API URL is read now, before the task is posted, and handed to
        // BackgroundTask along with the callback.
        val url = cookieManager.getCookie(prefs.apiUrl)
        Handler(Looper.getMainLooper()).post(BackgroundTask(this, cookieManager, url, logoutCallback, 2))
    }

    /**
     * A null, empty or all-whitespace token throws IllegalArgumentException before anything is
     * written; the trim predicate treats every character up to space, including control
     * characters, as blank.
     */
    fun saveSession(Token: String?, refreshToken: String?, saltedHash: String?, deviceId: String?, expiresIn: Long) {
        val tokenToSave = Token ?: ""
        if (tokenToSave.trim { it <= ' ' }.isNotEmpty()) {
            prefs.setValue(AppPreferences.DEVICE_TOKEN, tokenToSave)
            if (deviceId != null) {
                prefs.setValue(AppPreferences.SEC_FEATURE_VALUE, deviceId)
            }
            // Expiry is now plus expiresIn seconds: expiresIn 3600 becomes 3,600,000 ms, so a
            // current time of 1,000,000 stores 4,600,000. With expiresIn 0 the expiry is the
            // current instant and is treated as expired on nearly the next check.
            var expiry = DateTime()
            val expiryMillis = TimeUnit.SECONDS.toMillis(expiresIn)
            if (expiryMillis != 0L) {
                val maxMillis = expiry.chronology.add(expiry.millis, expiryMillis, 1)
                if (maxMillis != expiry.millis) {
                    expiry = DateTime(maxMillis, expiry.chronology)
                }
            }
            prefs.setValue(AppPreferences.DEVICE_TOKEN_EXPIRES, expiry.millis)
            // read back the stored values
            prefs.accessToken
            prefs.readValueBlocking(AppPreferences.DEVICE_TOKEN_EXPIRES, 27L)
            // Refresh-token presence alone decides the logged-in flag, which selects the branch
            // refreshTokenBlocking takes next time.
            if (refreshToken != null) {
                prefs.setValue(AppPreferences.REFRESH_TOKEN, refreshToken)
                // only use refresh token if user is really logged in!
                prefs.setValue(AppPreferences.SETTINGS_LOGGED_IN, true)
            } else {
                prefs.setValue(AppPreferences.SETTINGS_LOGGED_IN, false)
            }
            // A null salted hash keeps any previously stored value, as does a null deviceId above.
            if (saltedHash != null) {
                prefs.setValue(AppPreferences.SALTED_HASH, saltedHash)
            }
        } else {
            throw IllegalArgumentException()
        }
    }

    /**
     * On production builds the base URL is localized before it is compared with the stored API
     * URL; a malformed old URL is only printed and the method continues.
     */
    fun saveConfiguration(usedLocale: String, baseUrl: String, instanceName: String, isBscShop: Boolean, hasRetoure: Boolean, retoureUrl: String?) {
        val oldUrl = prefs.apiUrl
        val finalBaseUrl: String
        if (BaseUrlHelper.isProductionGms) {
            try {
                config?.setBaseUrl(oldUrl)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            }
            // Uses prefs.getUsedLocale with de_DE as its fallback argument when building the
            // localized URL.
            finalBaseUrl = config!!.buildLocalizedUrl(baseUrl, prefs.getUsedLocale("de_DE"), true, null)
        } else {
            finalBaseUrl = baseUrl
        }
        // A changed URL gets a new shared ApiClient, and the expiry is zeroed so the next
        // refreshTokenBlocking fetches a token from the new server; an unchanged URL keeps both.
        if (finalBaseUrl != oldUrl) {
            apiService = ApiClient(finalBaseUrl).also { ApiClient.instance = it }.service
            prefs.setValue(AppPreferences.DEVICE_TOKEN_EXPIRES, 0L)
        }
        prefs.setValue(AppPreferences.USED_LOCALE, usedLocale)
        prefs.setValue(AppPreferences.API_URL, finalBaseUrl)
        prefs.setValue(AppPreferences.INSTANCE_NAME, instanceName)
        prefs.setValue(AppPreferences.IS_BSC_SHOP, isBscShop)
        prefs.setValue(AppPreferences.HAS_RETOURE_PORTAL, hasRetoure)
        // A null retoureUrl leaves any previously stored URL unchanged.
        if (retoureUrl != null) {
            prefs.setValue(AppPreferences.RETOURE_URL, retoureUrl)
        }
    }

    // Other names under which callers use the members above.
    val translationRepository: Translator
        get() = appContext

    fun getCachedOauthToken(): String = shopUrl

    fun getAuthHeader(): String = shopUrl

    fun authHeader(): String = shopUrl

    /**
     * Each call builds a new ResponseHandler through createListener, the same as errorHandler.
     */
    fun errorConsumer(callback: Consumer<*>?): ResponseHandler = createListener(callback)

    fun errorHandler(callback: Consumer<*>?): ResponseHandler = createListener(callback)

    /** After a login: loads the navigation again for the activity. */
    fun init(activity: FragmentActivity) = loadNavigation(activity, true, null)

    fun saveInstance(usedLocale: String, baseUrl: String, instanceName: String, isBscShop: Boolean, hasRetoure: Boolean, retoureUrl: String?) =
        saveConfiguration(usedLocale, baseUrl, instanceName, isBscShop, hasRetoure, retoureUrl)

    companion object {
        @JvmField
        var instance: SessionManager? = null

        @JvmStatic
        fun getInstance(): SessionManager {
            // Created on first use; later calls return the same object until the public instance
            // field is reassigned.
            if (instance == null) {
                instance = SessionManager()
            }
            return instance!!
        }
    }
}
