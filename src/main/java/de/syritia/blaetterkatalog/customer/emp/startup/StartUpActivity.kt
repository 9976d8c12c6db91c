/*
 * Runs the app's startup flow. onCreate prepares the translator, the security provider and a
 * fullscreen window. onResume then picks one of four paths: the developer instance dialog, the
 * welcome wizard, the privacy fragment, or registering for network changes. Once a connection is
 * reported, onConnectionChanged loads Remote Config defaults from XML, starts a fetch and requests
 * shop info, and handleStartError routes startup failures to maintenance or error screens.
 * Choosing a locale or finishing the wizard saves preferences and re-registers the network
 * listener, which onPause unregisters again.
 */
package de.syritia.blaetterkatalog.customer.emp.startup

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import app.cookies.AppStarterInterface
import app.cookies.PrivacyFragment
import app.cookies.WelcomeRootFragment
import app.flow.ErrorUtils
import app.jalrilio.SelectDevInstanceDialog
import app.network.ApiException
import app.requests.ShopInfoRequest
import app.rest.ErrorResponseParser
import app.screens.BaseActivity
import app.startup.ErrorHandler
import app.startup.InstanceResponseHandler
import app.startup.InstanceResultHandler
import app.startup.QrCodeResultHandler
import app.startup.RemoteConfigListener
import app.startup.ShopDataHandler
import app.startup.StartUpResponseHandler
import app.transport.SchedulerAction
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.rxjava3.functions.Consumer
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.activity.MaintenanceActivity
import de.syritia.blaetterkatalog.customer.emp.startup.debug.QRCodeScannerActivity
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AppData
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.AppUpdateInformationResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import navigation.NavigationHelper
import prefs2.AppConfig
import prefs2.AppPreferences
import prefs2.CrashReporting
import prefs2.NetworkStateMonitor
import prefs2.SessionManager
import prefs2.Translator

import java.io.IOException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.json.JSONException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * The App-start activity. Controls the startup flow
 */
class StartUpActivity : BaseActivity(), NetworkStateMonitor.ConnectionListener,
    SelectDevInstanceDialog.InstanceSelectionListener, AppStarterInterface {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Set in onCreate, either to the existing Translator.instance or to a new Translator built on
     * the application context.
     */
    var translator: Translator? = null
    /**
     * Assigned a ShopDataHandler with index 0 in onCreate and not read anywhere in this class.
     */
    var shopDataCallback: Consumer<in ShopResponse<AppData>>? = null
    /**
     * Assigned a StartUpResponseHandler with index 0 in onCreate and not read anywhere in this
     * class.
     */
    var appUpdateCallback: Consumer<in ShopResponse<AppUpdateInformationResponse>>? = null
    /**
     * When non-null at onResume, it is passed to SelectDevInstanceDialog as the "qr_code_url"
     * argument.
     */
    var qrCodeUrl: String? = null
    /**
     * Set to true only in onWizardFinished. onLocaleChosen writes the same preferences but leaves
     * this flag untouched.
     */
    var consentGiven = false

    /**
     * Registered in a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. The offline error screen and the maintenance screen both
     * launch through it, and their results go to InstanceResultHandler.
     */
    val instanceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), InstanceResultHandler(this))
    /**
     * Launches the QR scanner from onCancel. Its results go to QrCodeResultHandler.
     */
    val qrLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), QrCodeResultHandler(this))
    val majorVersion: String


    /**
     * The search for "." starts at index 3, skipping the first dot. For "23.28.0" that dot is at
     * index 2, so the dot at index 5 ends the substring. The string needs a dot at index 3 or
     * later, because indexOf returning -1 makes substring throw.
     */
    init {
        val verStr = "23.28.0"
        majorVersion = verStr.substring(
            0,
            verStr.indexOf(".", 3)
        ) // take the first two numbers of the version, "23.28.0" -> "23.28"
    }

    /**
     * Does nothing unless instance selection is enabled. A null url is replaced by "de_DE" before
     * the SchedulerAction is submitted with a StartUpResponseHandler and a ShopDataHandler.
     */
    override fun onSelected(url: String?) {
        if (AppConfig.instanceSelectionEnabled) {
            val sessionManager = SessionManager.getInstance()
            SchedulerAction(
                sessionManager, url ?: "de_DE", this,
                5
            ).submit(
                StartUpResponseHandler(this, 2),
                ShopDataHandler(this, 1)
            )
        }
    }

    /**
     * Called when the welcome wizard finishes. It marks the first start as done, records tracking
     * cookies as set and stores the chosen locale, each with a blocking write. The writes finish
     * before the network listener is registered, so the startup flow that follows reads the new
     * values.
     */
    override fun onWizardFinished(locale: String) {
        AppPreferences.writeValueBlocking(
            AppPreferences.FIRST_START_DONE,
            true
        )
        AppPreferences.writeValueBlocking(
            AppPreferences.HAS_TRACKING_COOKIES_SET,
            true
        )
        consentGiven = true
        AppPreferences.writeValueBlocking(
            AppPreferences.USED_LOCALE,
            locale
        )
        // Registering makes this activity the ConnectionListener, so the next step of startup
        // continues in onConnectionChanged.
        NetworkStateMonitor.register(this, this)
    }

    /**
     * Listener for connectionChanged
     * @param connected true if connection is established
     */
    override fun onConnectionChanged(connected: Boolean) {
        val context = this
        // With no connection, the error screen is launched through instanceLauncher, and its
        // result is handled by InstanceResultHandler.
        if (!connected) {
            val errorIntent = ErrorUtils.createErrorIntent(
                context, AppPreferences, true
            )
            NavigationHelper.launchSafely(instanceLauncher, errorIntent)
        } else {
            //Connection is OK
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // 12 hours is 43200 seconds, so repeated startups within that window do not force a
            // new server fetch.
            val remoteConfigInterval = TimeUnit.HOURS.toSeconds(12L)

            val b = FirebaseRemoteConfigSettings.Builder()
            if (remoteConfigInterval < 0) {
                throw IllegalArgumentException(
                    "Minimum interval between fetches has to be a non-negative number. " +
                            remoteConfigInterval + " is an invalid argument"
                )
            }
            b.setMinimumFetchIntervalInSeconds(remoteConfigInterval)
            val settings = b.build()
            // This call returns a task without waiting, so the settings may not yet be in place
            // when the fetch below starts.
            remoteConfig.setConfigSettingsAsync(settings)

            // XML fetched firebase-settings into map
            val fileName = R.xml.remote_config_defaults
            val currentContext: Context = this
            val resources = currentContext.resources
            // Built from the defaults XML. Each <entry> holding a <key> and a <value> becomes one
            // String-to-String pair. For example, <entry><key>a</key><value>b</value></entry>
            // gives a = "b".
            val defaultsMap: MutableMap<String, Any> = HashMap()
            try {
                var eventType: Int
                if (resources == null) {
                    Log.e(
                        "FirebaseRemoteConfig",
                        "Could not find the resources of the current context while trying to set "
                                + "defaults from an XML."
                    )
                } else {
                    // If this XML cannot be read or parsed, the exception is logged below and
                    // whatever pairs were collected up to that point are still passed to
                    // setDefaultsAsync.
                    val resourceParser = resources.getXml(fileName)
                    try {
                    var currentKey: String? = null
                    var currentValue: String? = null
                    var xmlTag: String? = null
                    eventType = resourceParser.eventType
                    while (XmlPullParser.END_DOCUMENT != eventType) {
                        if (XmlPullParser.START_TAG == eventType) {
                            // Remembers the innermost open tag, so the TEXT events that follow are
                            // assigned to key or value.
                            xmlTag = resourceParser.name
                        } else if (XmlPullParser.END_TAG == eventType) {
                            // Any end tag clears xmlTag, so whitespace text between elements is
                            // never taken as a key or value.
                            val xmlName = resourceParser.name
                            if ("entry" == xmlName) {
                                // An entry missing its key or its value is dropped. Both parts are
                                // reset after every entry, so values cannot leak into the next
                                // one.
                                if (currentKey != null && currentValue != null) {
                                    defaultsMap[currentKey] = currentValue
                                }
                                currentKey = null
                                currentValue = null
                            }
                            xmlTag = null
                        } else if (XmlPullParser.TEXT == eventType && xmlTag != null) {
                            when (xmlTag) {
                                "key" -> currentKey = resourceParser.text
                                "value" -> currentValue = resourceParser.text
                            }
                        }
                        // next() moves the parser forward. The loop ends at END_DOCUMENT.
                        eventType = resourceParser.next()
                    }
                    } finally {
                        // The parser is closed in finally, so it is released even when parsing
                        // throws.
                        resourceParser.close()
                    }
                }
            } catch (ex: XmlPullParserException) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Encountered an error while parsing the defaults XML file.",
                    ex
                )
            } catch (ex: IOException) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Encountered an error while parsing the defaults XML file.",
                    ex
                )
            }
            try {
                // Defaults apply only to keys that have no fetched or activated value.
                remoteConfig.setDefaultsAsync(defaultsMap)
            } catch (ex: JSONException) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "The provided defaults map could not be processed.",
                    ex
                )
            }

            // Fetch new remote configs
            val activateTask = remoteConfig.fetchAndActivate()
            // The fetch completes asynchronously, and RemoteConfigListener handles the result.
            activateTask.addOnCompleteListener(RemoteConfigListener())
            // This read runs right after the fetch starts, so it sees the values active at that
            // moment, not the ones being fetched. If the flag is false, dark mode is switched off.
            if (!FirebaseRemoteConfig.getInstance().getBoolean("darkmode_featureFlag")) {
                AppPreferences.writeValueBlocking(AppPreferences.DARK_MODE_ENABLED, false)
            }

            val systemLocale = Locale.getDefault().toString()
            // Uses the stored locale, with the system locale string (for example "de_DE") as the
            // fallback.
            val locale = AppPreferences.getUsedLocale(systemLocale)

            // The shop info response goes to InstanceResponseHandler and failures go to
            // ErrorHandler.
            ShopInfoRequest(SessionManager.getInstance(), locale, this, 4)
                .send(
                    InstanceResponseHandler(this),
                    ErrorHandler(
                        this, 0
                    )
                )
        }
    }


    /**
     * Writes the same three preferences as onWizardFinished but leaves consentGiven unchanged,
     * then resumes the flow through the network listener.
     */
    override fun onLocaleChosen(locale: String) {
        AppPreferences.writeValueBlocking(
            AppPreferences.FIRST_START_DONE,
            true
        )
        AppPreferences.writeValueBlocking(
            AppPreferences.HAS_TRACKING_COOKIES_SET,
            true
        )
        AppPreferences.writeValueBlocking(
            AppPreferences.USED_LOCALE,
            locale
        )
        NetworkStateMonitor.register(this, this)
    }

    /**
     * Cancelling the instance dialog opens the QR scanner instead, and the scanner's result goes
     * to QrCodeResultHandler.
     */
    override fun onCancel() {
        val intent = Intent(
            this,
            QRCodeScannerActivity::class.java
        )
        NavigationHelper.launchSafely(qrLauncher, intent)
    }

    /**
     * Handles StartUp errors and send the default error page
     *
     * @param context The context from where the exception was thrown.
     * @param t The occurred exceptions
     */
    fun handleStartError(context: String?, t: Throwable?) {
        // The crash key is written before the isFinishing check, so it is recorded even when no
        // error screen is shown. A null context is stored as "".
        CrashReporting.setCustomKey("StartUp", context ?: "")
        // No screen is launched for an activity that is already finishing.
        if (!isFinishing) {
            if (t is ApiException) {
                // Any API status of 500 or above opens MaintenanceActivity, through
                // instanceLauncher.
                if (t.code >= 500) {
                    val intent = Intent(this, MaintenanceActivity::class.java)
                    NavigationHelper.launchSafely(instanceLauncher, intent)
                } else {
                    // For lower API statuses, the code comes from the parsed response body, not
                    // the HTTP status. A parsed code 42, for example, shows "ERROR:42".
                    val errorResponse = ErrorResponseParser.parseErrorResponse(t.responseBody)
                    ErrorUtils.showErrorActivity(
                        this, AppPreferences, "ERROR:" + errorResponse.code
                    )
                }
            } else {
                // Every non-API throwable, including null, is logged and shown with the fixed code
                // "ERROR:10101".
                CrashReporting.logThrowable(t)
                ErrorUtils.showErrorActivity(this, AppPreferences, "ERROR:10101")
            }
        }
    }

    /**
     * saveLocale to sharedPrefernce by context
     *
     * @param context
     * @param locale
     */
    override fun saveLocale(context: Context, locale: String) {
        // Uses its own preferences file, separate from AppPreferences.USED_LOCALE.
        val sharedPrefs = context.getSharedPreferences("WizardSharedPreference", MODE_PRIVATE)
        // commit() writes synchronously, so getSavedLocale sees the value as soon as this returns.
        sharedPrefs.edit()
            .putString("welcome_locale_key", locale)
            .commit()
    }

    /**
     * getSavedLocale from sharedPrefernce by context
     *
     * @param context
     *
     * @return the locale as string, if it was saved or the current system locale
     */
    override fun getSavedLocale(context: Context): String? {
        val sharedPrefs = context.getSharedPreferences("WizardSharedPreference", MODE_PRIVATE)
        val usedLocale = Locale.getDefault().toString()
        // If nothing was saved, it falls back to the current system locale string.
        return sharedPrefs.getString("welcome_locale_key", usedLocale)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context: Context? = applicationContext
        // Reuses the shared Translator when one exists. Otherwise it builds one from the
        // application context and throws if that context is null.
        var translator = Translator.instance
        if (translator == null) {
            if (context == null) {
                throw RuntimeException("You must pass a context to create a new instance!!")
            } else {
                translator = Translator(context)
            }
        }
        this.translator = translator
        try {
            // Tries to update the security provider. Failures are only reported to crash
            // reporting, and startup continues.
            ProviderInstaller.installIfNeeded(this)
        } catch (gpsre: GooglePlayServicesRepairableException) {
            CrashReporting.setCustomKey("StartUp", "Google play services not installed!")
            CrashReporting.logThrowable(gpsre)
        } catch (gpsnae: GooglePlayServicesNotAvailableException) {
            CrashReporting.setCustomKey("StartUp", "Google play services not installed!")
            CrashReporting.logThrowable(gpsnae)
        }

        // If this activity is launched from the launcher into a task it does not root, without a
        // "payload" extra, it finishes at once. A second startup flow then does not stack onto the
        // running task.
        if (!isTaskRoot && intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && Intent.ACTION_MAIN == intent.action && !(getIntent().extras != null && getIntent().hasExtra("payload"))
        ) {
            finish()
            return
        }
        // Window features must be requested before any setContentView. The content view is only
        // set later, in onResume.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val systemLocale = Locale.getDefault().toString()
        // Applies the stored locale, or the system locale if none is stored, to the translator
        // before any fragment is shown.
        this.translator?.setLocale(AppPreferences.getUsedLocale(systemLocale))

        shopDataCallback = ShopDataHandler(this, 0)
        appUpdateCallback = StartUpResponseHandler(this, 0)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registrations in onResume, onWizardFinished and onLocaleChosen, so
        // connection changes are not handled while the activity is paused.
        NetworkStateMonitor.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // If getUsedLocale returns a non-empty string with an empty fallback, the first start is
        // marked done before FIRST_START_DONE is read below.
        if (AppPreferences.getUsedLocale("").isNotEmpty()) {
            AppPreferences.writeValueBlocking(AppPreferences.FIRST_START_DONE, true)
        }
        // In instance-selection mode, the dialog is shown on every resume and the welcome flow is
        // skipped.
        if (AppConfig.instanceSelectionEnabled) {
            val fragmentManager = supportFragmentManager
            val url = qrCodeUrl
            val args = Bundle()
            if (url != null) {
                args.putString("qr_code_url", url)
            }
            val newFragment = SelectDevInstanceDialog()
            newFragment.arguments = args
            newFragment.listener = this
            // The dialog reports back to onSelected, or to onCancel, through this activity as its
            // listener.
            newFragment.show(fragmentManager, "dialog")

        } else {
            // show the welcome dialogs
            val firstStartDone = runBlocking(Dispatchers.IO) {
                // A blocking read picks the branch. If the first start is not done, the wizard is
                // shown. Otherwise, if tracking cookies are not set, the privacy fragment is
                // shown. Otherwise the network listener is registered, but only when no
                // PrivacyFragment is attached under "WelcomeCookieFragment".
                AppPreferences.readValue(AppPreferences.FIRST_START_DONE, false)
            }
            val name = "welcomeWizard"
            if (!firstStartDone) {
                val manager = supportFragmentManager
                val welcomeWizardFragment = manager.findFragmentByTag(name) as WelcomeRootFragment?
                if (welcomeWizardFragment == null) {
                    // Runs only when no wizard fragment is found, so a later resume does not add a
                    // second copy.
                    setContentView(R.layout.startup_layout)
                    // Removes the window background so the startup layout alone is visible.
                    window.decorView.setBackgroundResource(0)
                    val fragment = WelcomeRootFragment.create()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(
                        R.id.splash_content,
                        fragment,
                        name
                    )
                    transaction.commit()
                }
            } else if (!AppPreferences.hasTrackingCookiesSet()) {
                // tracking cookies need to be confirmed
                val welcomeCookieFragment =
                    supportFragmentManager.findFragmentByTag("WelcomeCookieFragment") as PrivacyFragment?
                if (welcomeCookieFragment == null) {
                    setContentView(R.layout.startup_layout)
                    this.window.decorView.setBackgroundResource(0)

                    // Added under the same tag that the lookup above checks, so later resumes
                    // reuse it instead of adding another.
                    val fragment = PrivacyFragment.newInstance()
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(
                        R.id.splash_content, fragment,
                        "WelcomeCookieFragment"
                    )
                    transaction.commit()
                }
            } else if (!AppPreferences.hasTrackingCookiesSet()
                || supportFragmentManager.findFragmentByTag("WelcomeCookieFragment") !is PrivacyFragment
            ) {
                // tracking set -> continue flow
                NetworkStateMonitor.register(this, this)
            }
        }
    }
}
