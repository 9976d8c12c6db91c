package de.syritia.blaetterkatalog.customer.emp

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.error.UndeliverableErrorHandler
import com.zenvoto.Zenvoto
import viewmodels.EventViewModel
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import prefs2.AppPreferences
import prefs2.CrashReporting
import prefs2.NetworkStateMonitor
import prefs2.Translator
import prefs2.preferencesDataStore

/**
 * Sets up what every screen expects before the first one runs: the settings store, the
 * translations, crash reporting, the Rx error handler and the connectivity watch. The shop API
 * client is built on first use from the stored API URL (AppPreferences.API_URL).
 */
class EmpApplication : Application() {

    /** Holds the data of the latest push event, which the main screen opens as a link. */
    var pushDataHolder: EventViewModel? = EventViewModel()

    override fun onCreate() {
        super.onCreate()
        AppPreferences.prefDataStore = preferencesDataStore
        CrashReporting.initCrashReporting()
        RxJavaPlugins.setErrorHandler(UndeliverableErrorHandler<Throwable>(this))
        Translator.instance = Translator(this)
        Zenvoto.notificationEventHandler = pushDataHolder
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(NetworkStateMonitor.transportRequest, NetworkStateMonitor)
    }
}
