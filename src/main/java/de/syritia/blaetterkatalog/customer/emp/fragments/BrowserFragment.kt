/*
 * Shows the shop's web pages in a WebView inside a fragment and picks the start URL from the
 * navigation arguments: a deep link, a stored shop-switch link or a start-URL extra. When
 * isProductionGms is set, the start URL is localized. After setting up the WebView's JavaScript
 * bridges, web clients and download handling, it runs a session check on an IO thread. The check's
 * result arrives through the SingleObserver methods, which load currentUrl or reload the page,
 * then refresh the basket counter. onDestroyView saves the WebView state into savedWebViewState,
 * and the next onViewCreated restores it and clears currentUrl so the restored page is not
 * replaced by a fresh load.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import app.account.ui.BrowserRunnable
import app.account.ui.BrowserWebChromeClient
import app.account.ui.BrowserWebViewClient
import app.account.ui.ClickAction
import app.account.ui.EmpBaseFragment
import app.account.ui.FragmentResultCallback
import app.account.ui.UrlValueCallback

import app.screens.ErrorLogger
import base.SwitchShopListener

import app.dialog.CustomDialogFragment

import app.json.GsonProvider

import download.Base64DownloadUseCase

import session.SessionCallable

import deeplink.CartWishlistHandler
import deeplink.DeepLinkHandler
import deeplink.DeepLinkRouter
import deeplink.LoginNavigationHandler
import deeplink.NavigationDispatcher

import prefs2.AppPreferences
import prefs2.BaseUrlHelper
import prefs2.BasketCounterTask
import prefs2.CacheSets
import prefs2.CrashReporting
import prefs2.SessionManager
import prefs2.Translator
import prefs2.getEidEncoded
import prefs2.openInBrowser
import prefs2.trackMediaCode
import prefs2.userAgent

import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.selviren.mobile.sdk.KlarnaMobileSDKError
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDK
import com.selviren.mobile.sdk.api.hybrid.KlarnaHybridSDKCallback

import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.activity.ReturnQRCodeActivity
import de.syritia.blaetterkatalog.customer.emp.views.EmpWebView

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import download.Base64Attachment
import viewmodels.CounterViewModel

import message.ProductMessage

import me.zhanghai.android.materialprogressbar.MaterialProgressBar

import timber.log.Timber

import mappintelligence.MappIntelligence
import mappintelligence.MappIntelligenceWebViewCallback

import io.reactivex.rxjava3.schedulers.Schedulers

import databinding.BrowserBinding

/**
 * The fragment is its own download listener, the observer of the session Single and the hybrid SDK
 * callback. The WebView, RxJava and the SDK call the interface methods below; this class does not
 * call them itself.
 */
class BrowserFragment : EmpBaseFragment(), DownloadListener, SingleObserver<Boolean>, KlarnaHybridSDKCallback {
    companion object {
        /**
         * Passed to UrlValueCallback in fetchCurrentUrl.
         */
        const val ZERO = 0
    }

    var viewModel: CounterViewModel? = null

    val intentHandler = DeepLinkRouter()

    /**
     * Holds the DownloadManager request built by the standard-link branch of onDownloadStart.
     * startPendingDownload enqueues it, and the permission callback registered in onCreate calls
     * startPendingDownload again once permission is granted.
     */
    var downloadRequest: DownloadManager.Request? = null
    /**
     * Set in onCreateView and nulled in onDestroyView. Every access goes through safe calls, so
     * callbacks that arrive after the view is gone do nothing to the UI.
     */
    @JvmField
    var binding: BrowserBinding? = null
    val gson: Gson = GsonProvider.getGson()
    var sdkHolder: NavigationDispatcher? = null

    /**
     * Error consumer for the Base64 download subscription in onDownloadStart. It only logs, so a
     * failed save shows nothing to the user.
     */
    object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e(t, "Failed to download qr code image / pdf!")
        }
    }

    var intentLauncher: ActivityResultLauncher<Intent>? = null
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var klarnaHybridSdk: KlarnaHybridSDK? = null

    val orderConfirmationPath = "orderconfirmation"
    val loginFormScope = "Login-LoginForm?scope"
    @JvmField
    var currentUrl: String? = null
    /**
     * When not null, loadUrl sends it as a UTF-8 POST body instead of doing a plain GET.
     */
    var postContent: String? = null
    var loadPending = false
    var isFirstLoad = false
    val urlLocalizer =
        BaseUrlHelper.instance
    val requestLoader = SessionManager.getInstance()
    /**
     * Lives as long as the fragment instance, not its view. onDestroyView fills it and
     * onViewCreated consumes and clears it, so returning to this fragment restores the previous
     * page and history.
     */
    val savedWebViewState = Bundle()
    @JvmField
    val baseUrl = AppPreferences.getApiUrl()
    /**
     * A base URL without a trailing slash gets one appended, so path segments such as "cart/" or
     * the encoded eid can be concatenated directly. A base that already ends with "/" is kept as
     * is.
     */
    val baseUrlWithSlash = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This copy in the system bundle is used by onViewCreated only when savedWebViewState is
        // empty.
        binding?.webView?.saveState(outState)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dispatcher is shared through a static instance and created on first use. Its
        // handlers get the login filter and the base URL again on every view creation.
        if (NavigationDispatcher.instance == null) {
            NavigationDispatcher.instance = NavigationDispatcher()
        }

        val plugins =
            NavigationDispatcher.instance?.handlers
        plugins?.let {
            val loginNavigationPlugin = it.loginHandler
            loginNavigationPlugin.loginUrlFilter =
                loginNavigationPlugin.session.translate("LINK_LOGIN1")
            val deepLinkHandler = it.deepLinkHandler
            deepLinkHandler.baseUrl = AppPreferences.getApiUrl()
            val cartWishlistHandler = it.cartWishlistHandler
            cartWishlistHandler.baseUrl = AppPreferences.getApiUrl()
        }

        sdkHolder = NavigationDispatcher.instance
        val navUrl = arguments

        // Without arguments the start page is the shop base with getEidEncoded() appended. When
        // isProductionGms is set, the plain base is used instead.
        currentUrl = if (navUrl == null) {
            val localEid = getEidEncoded()
            val url = baseUrlWithSlash
            if (!BaseUrlHelper.isProductionGms) {
                "$url$localEid"
            } else {
                url
            }
        } else {
            val uriFromIntent = navUrl.extractUri()
            var intentHandled = false
            // A non-PDF link that isInternalLink rejects for the shop base sets version 3, which
            // shows the country-switch dialog. A link ending in ".pdf" sets version 2, which opens
            // it in an external browser. Every other link is loaded in the WebView. An exception
            // here is reported and the link is treated as an ordinary one.
            if (uriFromIntent != null) {
                // PDF links and links to another country's shop are handled separately
                val isSpecialIntent = try {
                    if (!uriFromIntent.toString().endsWith(".pdf")) {
                        if (DeepLinkRouter.isInternalLink(uriFromIntent, shopBaseUrl())) {
                            false
                        } else {
                            intentHandler.version = 3
                            true
                        }
                    } else if (!uriFromIntent.toString().endsWith(".pdf")) {
                        false
                    } else {
                        intentHandler.version = 2
                        true
                    }
                } catch (e: Exception) {
                    CrashReporting.logTagged("IntentHandling", "Failed to process intent uri: $uriFromIntent")
                    CrashReporting.logThrowable(e)
                    false
                }
                // After the browser handoff or the dialog, version goes back to 1. intentHandled
                // keeps the URI from also being loaded here, so currentUrl comes from the fallback
                // further down.
                if (isSpecialIntent) {
                    val baseActivity = getEmpActivity()
                    when (intentHandler.version) {
                        2 -> {
                            if (!baseActivity!!.isFinishing) {
                                openInBrowser(baseActivity, uriFromIntent)
                            }
                        }
                        3 -> {
                            val builder = CustomDialogFragment.Builder()
                            builder.cancelable = true
                            builder.title = builder.translator.translate("Different Country detected")
                            builder.setMessage("Do you really want to switch to another Country for shopping with us?")
                            builder.setRightButton(
                                "Switch shop",
                                SwitchShopListener(intentHandler, baseActivity!!, uriFromIntent)
                            )
                            builder.setLeftButton(
                                "Open in Browser",
                                { CacheSets.openUrl(baseActivity, uriFromIntent.toString()) }
                            )
                            val dialog = builder.build()
                            // The dialog is built but not shown while the router has a login
                            // pending.
                            if (!intentHandler.pendingLogin && baseActivity != null) {
                                dialog.show(baseActivity.supportFragmentManager, "customDialogTag")
                            }
                        }
                    }
                    intentHandler.version = 1
                    intentHandled = true
                }
            }
            // Yields the URL to load for a deep link that was not handled above. It is null when
            // there is no deep link or when the link was handed off.
            val intentUrl = if (uriFromIntent != null && !intentHandled) {
                if ("empapp" != uriFromIntent.scheme) {
                    // For example, an http link whose host contains "emp" is rewritten to https
                    // with the same host and path. Links with other schemes pass through
                    // unchanged.
                    val uriPlayMode =
                        if ((uriFromIntent.scheme == null || uriFromIntent.scheme == "http") && uriFromIntent.host!!.contains(
                                "emp"
                            )
                        ) {
                            uriFromIntent.buildUpon().scheme("https").build()
                        } else {
                            uriFromIntent
                        }
                    uriPlayMode.toString()
                } else {
                    val result = uriFromIntent.toString()
                    if (result.contains("empapp")) {
                        "${shopBaseUrl()}/${result.replace("empapp://", "")}"
                    } else {
                        result
                    }
                }
            } else {
                null
            }
            // The stored shop-switch link is used only when the arguments carry no deep link at
            // all. It is cleared before being resolved, so it is used at most once. runBlocking
            // makes this thread wait for the read on the IO dispatcher.
            intentUrl ?: run {
                val pendingUrl = runBlocking(Dispatchers.IO) {
                    AppPreferences.readValue(AppPreferences.SHOP_SWITCH_DEEP_LINK_URL, "")
                }
                if (uriFromIntent == null && pendingUrl.isNotEmpty()) {
                    AppPreferences.writeValueBlocking(AppPreferences.SHOP_SWITCH_DEEP_LINK_URL, "")
                    resolveStartUrl(pendingUrl)
                } else {
                    // A missing extra reads as "", which resolveStartUrl turns into the base start
                    // page.
                    val intentExtraUrl = navUrl.getString("startUrlKey", "")
                    resolveStartUrl(intentExtraUrl)
                }
            }
        }

        postContent = navUrl?.getString("postContentKey")

        // "search" is checked first, so a URL containing both "search" and "home" is tracked as
        // Search. Without a media code nothing is tracked.
        val wtMcValue = navUrl?.getString("wtMcValue", "")
        if (!wtMcValue.isNullOrEmpty() && currentUrl != null) {
            if (currentUrl!!.contains("search")) {
                trackMediaCode("Search", wtMcValue)
            } else if (currentUrl!!.contains("home")) {
                trackMediaCode("Home", wtMcValue)
            }
        }

        // The URL is localized with the stored locale, defaulting to de_DE. The debug URL path is
        // then cleared, so it affects only this one localization.
        if (BaseUrlHelper.isProductionGms) {
            currentUrl = urlLocalizer?.buildLocalizedUrl(
                currentUrl!!,
                AppPreferences.getUsedLocale("de_DE"),
                false,
                AppPreferences.getDebugUrlPath()
            )
            AppPreferences.writeValueBlocking(AppPreferences.DEBUG_URL_PATH, "")
        }

        // savedWebViewState takes precedence over the system bundle. Either restore nulls
        // currentUrl, so reloadOrLoadUrl later reloads the restored page, and only when its flag
        // is true, instead of loading the start URL over it.
        if (!savedWebViewState.isEmpty) {
            binding?.webView?.restoreState(savedWebViewState)
            savedWebViewState.clear()
            currentUrl = null
        } else if (savedInstanceState != null && !savedInstanceState.isEmpty) {
            binding?.webView?.restoreState(savedInstanceState)
            savedInstanceState.clear()
            currentUrl = null
        }
        // Runs after the restore step, so the SDK is created with the API URL when currentUrl was
        // just nulled. Later views reuse the SDK instance created the first time.
        binding?.webView?.apply {
            val klarnaHybridSdk = getKlarnaSdk()
            klarnaHybridSdk.addWebView(this)
        }
        binding?.webView?.settings?.apply {
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            domStorageEnabled = true
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            userAgentString = userAgent()
        }

        if (BaseUrlHelper.isProductionGms) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Page scripts see this fragment as appInterface. Only methods annotated with
        // @JavascriptInterface, here postMessage, can be called from it. Both bridges are removed
        // again in onDestroyView.
        binding?.webView?.addJavascriptInterface(this, "appInterface")
        binding?.webView?.let { webView ->
            val tracker = synchronized(MappIntelligence::class) {
                if (MappIntelligence.instance == null) {
                    MappIntelligence.instance = MappIntelligence()
                }
                MappIntelligence.instance!!
            }
            webView.addJavascriptInterface(
                MappIntelligenceWebViewCallback(
                    tracker
                ),
                "CaldalinAndroidWebViewCallback"
            )
        }
        binding?.webView?.setDownloadListener(this)
        binding?.webView?.webViewClient = BrowserWebViewClient(this)
        binding?.webView?.webChromeClient = BrowserWebChromeClient(this)

        // SessionCallable runs on an IO thread and its result arrives on the main thread.
        // onSubscribe shows the progress bar, and onSuccess or onError hides it, loads the page
        // and fetches the basket counter. AutoDispose ties the subscription to the activity's
        // lifecycle.
        Single.fromCallable(SessionCallable(1, this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(requireActivity().lifecycle)))
            .subscribe(this)

        if (context != null) {
            binding?.swipeRefresh?.setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.red
                )
            )
        }

        // Passing true skips the progress bar, since the swipe indicator already shows progress.
        binding?.swipeRefresh?.setOnRefreshListener {
            fetchCurrentUrl(true)
        }

        // Scoped to the activity, so fragments of the same activity share this instance.
        viewModel = ViewModelProvider(requireActivity()).get(CounterViewModel::class.java)

    }

    /**
     * A failed session check is handled like a successful one that reports a session reset. The
     * restored page is then reloaded.
     */
    override fun onError(e: Throwable) {
        refreshActivity()
        reloadOrLoadUrl(true)
        fetchConfig()
    }

    /**
     * setActivityProgress does not read its flag, so this shows the progress bar.
     */
    override fun onSubscribe(d: Disposable) {
        setActivityProgress(false)
    }

    /**
     * t is passed on as the session-reset flag. It decides whether a restored page, with no
     * currentUrl, gets reloaded.
     */
    override fun onSuccess(t: Boolean) {
        refreshActivity()
        reloadOrLoadUrl(t)
        fetchConfig()
    }

    override fun onEvent(view: View?, eventName: String, params: Map<String, Any?>) = Unit

    override fun onErrorOccurred(view: View?, error: KlarnaMobileSDKError) {
        CrashReporting.log("onErrorOccurred " + error.message + " isFatal = " + error.isFatal)
    }


    /**
     * Hides the progress bar unless the activity is gone or finishing.
     */
    override fun refreshActivity() {
        val currentActivity = activity
        if (currentActivity != null && !currentActivity.isFinishing) {
            binding?.progressBar?.visibility = View.GONE
        }
    }

    /**
     * Reads the page's current URL through JavaScript instead of reloading directly.
     */
    override fun onSessionReset() {
        fetchCurrentUrl(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back first walks the WebView's history. Without history, the home destination finishes
        // the activity, and any other destination passes Back on to the activity. The callback is
        // disabled before activity.onBackPressed, because otherwise the dispatcher would call this
        // same callback again.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val binding = binding
                val webView = binding?.webView
                val canGoBack = binding != null && webView != null && webView.canGoBack()

                if (canGoBack) {
                    binding?.webView?.goBack()
                    isEnabled = true
                } else {
                    val isHome = NavHostFragment
                        .findNavController(this@BrowserFragment).currentBackStackEntry?.destination?.let {
                            it.id == R.id.nav_home
                        } ?: false

                    if (isHome) {
                        isEnabled = false
                        val currentActivity = activity
                        currentActivity?.finish()
                    } else {
                        isEnabled = false
                        val activity = activity
                        activity?.onBackPressed()
                    }
                }
            }
        }
        val onBackPressedDispatcher = activity?.onBackPressedDispatcher
        onBackPressedDispatcher?.addCallback(
            this,
            callback
        )
        // Once permission is granted, the download request kept in downloadRequest is enqueued.
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) startPendingDownload() }

        // When the launched screen returns, the page's URL is read again whatever the result code.
        loginLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { fetchCurrentUrl(false) }

        intentLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                val data = result.data
                // A cancelled or empty choice is answered with null, as parseResult would.
                filePathCallback?.onReceiveValue(
                    if (result.resultCode == Activity.RESULT_OK && data?.data != null) {
                        WebChromeClient.FileChooserParams.parseResult(
                            result.resultCode,
                            data
                        )
                    } else null
                )
                // Cleared after answering, so each chooser callback receives exactly one value.
                filePathCallback = null
            }
    }

    /**
     * The flag is not read. Any call makes the bar visible, and only refreshActivity hides it.
     */
    override fun setActivityProgress(enabled: Boolean) {
        val currentActivity = activity
        if (currentActivity != null && !currentActivity.isFinishing) {
            binding?.progressBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing without a pending request or an attached activity. The toast appears right
     * after enqueueing, not when the download finishes.
     */
    fun startPendingDownload() {
        downloadRequest?.let { request ->
            activity?.let {
                val dm = it.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
                Toast.makeText(context, "Downloading...", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Called by the WebView for each download link. Data links that Base64Attachment accepts are
     * saved by Base64DownloadUseCase. Every other URL is handed to DownloadManager.
     */
    override fun onDownloadStart(
        url: String,
        userAgent: String,
        contentDesc: String,
        mimetype: String,
        contentLength: Long
    ) {
        try {
            Timber.d(
                "url %s \n agent %s \n desc %s \n mimeType %s \n length %d",
                url,
                userAgent,
                contentDesc,
                mimetype,
                contentLength
            )
            val currentActivity = activity
            if (currentActivity != null && !currentActivity.isFinishing) {
                // The "blob:" prefix is stripped first. Base64Attachment then decides whether the
                // rest is a data link it can save.
                val cleanedUrl = url.replace("blob:", "")
                val dataLink = Base64Attachment(cleanedUrl)
                if (dataLink.valid) {
                    val downloadContext = requireContext()
                    val contentResolver = requireContext().contentResolver
                    // No scheduler is set, so the use case runs on the thread that calls
                    // onDownloadStart, and the success callback runs there too.
                    Single.create(
                        Base64DownloadUseCase(
                            dataLink,
                            contentResolver,
                            downloadContext,
                            4
                        )
                    )
                        .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(requireActivity().lifecycle)))
                        .subscribe({ safeUri: Uri ->
                            val currentActivity1 = activity
                            if (currentActivity1 != null && !currentActivity1.isFinishing) {
                                // A notification is posted only if push is enabled in the app
                                // preferences and the system allows notifications for the app. The
                                // QR-code screen or snackbar below follows in either case.
                                if (AppPreferences.isPushEnabled()) {
                                    val safeContext = context
                                    if (safeContext != null && NotificationManagerCompat.from(safeContext)
                                            .areNotificationsEnabled()
                                    ) {
                                        val context: Context = requireContext()
                                        val mNotificationManager = context
                                            .getSystemService(Context.NOTIFICATION_SERVICE)
                                                as NotificationManager
                                        val intent =
                                            Intent()
                                        intent.action =
                                            Intent.ACTION_VIEW
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        intent.setDataAndType(
                                            safeUri,
                                            dataLink.mimeType
                                        )
                                        val pendingIntent =
                                            PendingIntent.getActivity(
                                                context,
                                                0,
                                                intent,
                                                PendingIntent.FLAG_IMMUTABLE
                                            )

                                        // Channels exist only from API 26. Creating a channel that
                                        // already exists does no harm, so it is created on every
                                        // download.
                                        if (Build.VERSION.SDK_INT >= 26) {
                                            mNotificationManager.createNotificationChannel(NotificationChannel("EMP Downloads", "EMP Downloads", NotificationManager.IMPORTANCE_DEFAULT))
                                        }
                                        val builder =
                                            NotificationCompat.Builder(
                                                context, "EMP Downloads"
                                            )

                                        builder.setSmallIcon(R.drawable.ic_file_download_white_24dp)
                                        builder.setContentText(dataLink.fileName)
                                        builder.setContentIntent(pendingIntent)

                                        val notification: Notification = builder.build()
                                        notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
                                        // A fixed id means each new download notification replaces
                                        // the previous one.
                                        mNotificationManager.notify(
                                            858510101,
                                            notification
                                        )
                                    }
                                }
                            }
                            // A PNG attachment opens ReturnQRCodeActivity with the saved URI. Any
                            // other type gets an indefinite snackbar with a translated Open
                            // action.
                            if (dataLink.mimeType == "image/png") {
                                val intent =
                                    Intent(
                                        requireContext(),
                                        ReturnQRCodeActivity::class.java
                                    )
                                intent.putExtra("qrCodeURI", safeUri)
                                intent.putExtra("dataLink", dataLink)
                                startActivity(intent)
                            } else {
                                val currentBinding = binding
                                if (currentBinding != null) {
                                    val snackbar = Snackbar.make(
                                        currentBinding.webView,
                                        dataLink.fileName,
                                        Snackbar.LENGTH_INDEFINITE
                                    )

                                    val snackbarContext = context
                                    // Without a shared Translator instance, a new one is built
                                    // from the context. If the fragment has no context, this
                                    // throws, and the exception reaches the Rx error handling.
                                    var translator = Translator.instance
                                    if (translator == null) {
                                        if (snackbarContext == null) {
                                            throw RuntimeException("You must pass a context to create a new instance!!")
                                        }
                                        translator = Translator(snackbarContext)
                                    }
                                    snackbar.setAction(
                                        translator.translate("Open"),
                                        ClickAction(
                                            safeUri,
                                            dataLink,
                                            this,
                                            0
                                        )
                                    )
                                    snackbar.show()
                                }
                            }
                        }, ErrorLogger)
                } else { // STANDARD LINK
                    // The request carries the WebView's cookies for this URL and the WebView's
                    // user agent, so the server sees the same session. The file name is guessed
                    // from the URL, content disposition and MIME type, and the file goes to the
                    // public Downloads folder.
                    val cleanedUrlAgain = url.replace("blob:", "")
                    downloadRequest = DownloadManager.Request(Uri.parse(cleanedUrlAgain))
                    downloadRequest?.setMimeType(mimetype)
                    val cookie = CookieManager.getInstance().getCookie(cleanedUrlAgain)
                    downloadRequest?.addRequestHeader("cookie", cookie)
                    downloadRequest?.addRequestHeader("User-Agent", userAgent)
                    downloadRequest?.setDescription("Downloading...")
                    val fileName = URLUtil.guessFileName(cleanedUrlAgain, contentDesc, mimetype)
                    downloadRequest?.setTitle(fileName)
                    downloadRequest?.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    downloadRequest?.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        fileName
                    )
                    startPendingDownload()
                }
            }
        } catch (exc: Exception) {
            // Catches only exceptions thrown while setting up a download. Errors from the Base64
            // subscription go to ErrorLogger instead.
            CrashReporting.log("Failed download link: $url")
            CrashReporting.logThrowable(exc)
        }
    }

    /**
     * Created once per fragment instance with currentUrl, or the API URL when currentUrl is null.
     * Verbose logging is switched on when isProductionGms is set.
     */
    fun getKlarnaSdk(): KlarnaHybridSDK {
        if (klarnaHybridSdk == null) {
            val initialUrl: String = currentUrl ?: AppPreferences.getApiUrl()
            klarnaHybridSdk =
                KlarnaHybridSDK(initialUrl, this)
            if (BaseUrlHelper.isProductionGms) {
                KlarnaHybridSDK.verboseLogging = true
            }
        }
        return klarnaHybridSdk as KlarnaHybridSDK
    }

    /**
     * The WebView calls this on a background thread, so UI work is posted through runOnUiThread.
     * Only messages whose url starts with baseUrl and contains Cart-AddProduct or
     * Wishlist-WishListForm trigger BrowserRunnable. Malformed JSON is logged and otherwise
     * ignored.
     */
    @JavascriptInterface
    @SuppressLint("AutoDispose")
    fun postMessage(requestJson: String) {
        try {
            val productMessage =
                gson.fromJson(
                    requestJson,
                    ProductMessage::class.java
                )
            val currentUrl = productMessage.url
            if (currentUrl != null && currentUrl.startsWith(baseUrl)) {
                val url = productMessage.url
                if (url != null && (url.contains("Cart-AddProduct") || url.contains("Wishlist-WishListForm")) && isActivityAlive) {
                    requireActivity().runOnUiThread(BrowserRunnable(this, 1))
                }
            }
        } catch (ex: JsonSyntaxException) {
            CrashReporting.log("Failed to parse $requestJson")
            CrashReporting.logThrowable(ex)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Builds BrowserBinding by hand. id always holds the view currently being looked up, so
        // the exception names the first required view that is missing from the layout.
        val view = inflater.inflate(R.layout.fragment_browser, container, false)
        var id: Int = R.id.progress_view
        val progressView =
            ViewBindings.findChildViewById<MaterialProgressBar>(view, R.id.progress_view)
        if (progressView != null) {
            id = R.id.swipeToRefresh
            val swipeToRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(
                view,
                R.id.swipeToRefresh
            )
            if (swipeToRefresh != null) {
                id = R.id.webview
                val webView = ViewBindings.findChildViewById<EmpWebView>(view, R.id.webview)
                if (webView != null) {
                    val root = view as RelativeLayout
                    val browserBinding = BrowserBinding(
                        root,
                        progressView,
                        swipeToRefresh,
                        webView
                    )
                    this.binding = browserBinding
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * loadPending is reset on every load. currentUrl records the URL after localization, which is
     * what later reloads use.
     */
    fun loadUrl(url: String, postContent: String?) {
        loadPending = false
        var urlToLoad = url
        if (BaseUrlHelper.isProductionGms) {
            urlToLoad = urlLocalizer?.buildLocalizedUrl(
                urlToLoad,
                AppPreferences.getUsedLocale("de_DE"), false,
                AppPreferences.getDebugUrlPath()
            ).toString()
            AppPreferences.writeValueBlocking(AppPreferences.DEBUG_URL_PATH, "")
        }
        // With post content the page is requested by POST. Otherwise it is a plain GET.
        if (postContent != null) {
            binding?.webView?.postUrl(urlToLoad, postContent.toByteArray(Charsets.UTF_8))
        } else {
            binding?.webView?.loadUrl(urlToLoad)
        }
        currentUrl = urlToLoad
    }

    /**
     * A known URL is always loaded fresh, together with postContent. Without one, which is the
     * case after a state restore, the page is reloaded only when sessionReset is true and is
     * otherwise left as restored.
     */
    fun reloadOrLoadUrl(sessionReset: Boolean) {
        val url = currentUrl
        if (url != null) {
            loadUrl(url, postContent)
        } else if (sessionReset) {
            binding?.webView?.reload()
        }
    }

    fun resolveStartUrl(intentExtraUrl: String): String {
        return if (intentExtraUrl.isEmpty()) {
            val base = baseUrlWithSlash
            if (!BaseUrlHelper.isProductionGms) "$base${getEidEncoded()}" else base
        } else {
            when (intentExtraUrl) {
                "MENULINK_WISHLIST" -> {
                    "${baseUrlWithSlash}wishlist/"
                }
                "MENULINK_CART" -> {
                    "${baseUrlWithSlash}cart/"
                }
                else -> {
                    if (intentExtraUrl.contains("empapp")) {
                        "${shopBaseUrl()}/${intentExtraUrl.replace("empapp://", "")}"
                    } else {
                        intentExtraUrl
                    }
                }
            }
        }
    }


    /**
     * State is saved before the bridges are removed and binding is nulled, so the next
     * onViewCreated can restore the page. The WebView is destroyed explicitly only below API 28.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.webView?.saveState(savedWebViewState)
        binding?.webView?.removeJavascriptInterface("appInterface")
        binding?.webView?.removeJavascriptInterface("CaldalinAndroidWebViewCallback")
        if (Build.VERSION.SDK_INT < 28) {
            binding?.webView?.destroy()
        }
        binding = null
    }

    /**
     * The page's own location.href is evaluated and handed to UrlValueCallback, so navigations
     * made inside the page are picked up.
     */
    fun fetchCurrentUrl(swipeToRefresh: Boolean) {
        if (!swipeToRefresh) {
            setActivityProgress(true)
        }
        binding?.webView?.evaluateJavascript(
            "(function() { return window.location.href; })();",
            UrlValueCallback(ZERO, this) as ValueCallback<String>
        )
    }

    /** The URI of the deep link that opened this page, if any. */
    private fun Bundle.extractUri(): Uri? =
        (getParcelable(NavController.KEY_DEEP_LINK_INTENT) as Intent?)?.data

    /**
     * removeSuffix drops one trailing slash at most.
     */
    private fun shopBaseUrl(): String = baseUrl.removeSuffix("/")

    /**
     * Runs BasketCounterTask with the session manager. Results go to FragmentResultCallback and
     * errors to ErrorLogger.
     */
    fun fetchConfig() {
        BasketCounterTask(requestLoader, this, 0)
            .run(
                FragmentResultCallback(this, 1),
                ErrorLogger(1)
            )
    }

}
