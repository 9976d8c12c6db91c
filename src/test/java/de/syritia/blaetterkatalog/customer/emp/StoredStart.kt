package de.syritia.blaetterkatalog.customer.emp

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.edit
import app.rest.ApiClient
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs2.AppPreferences
import prefs2.SessionManager

/**
 * A later start as the tests make it: the settings store emptied (it outlives a test in this
 * process), the API URL on the shop server stand-in (the session builds its
 * client anew), a stored German locale with the tracking choice made, and a network with internet.
 */
fun storedStartOnline(app: Application, apiUrl: String) {
    try {
        runBlocking { AppPreferences.prefDataStore.edit { it.clear() } }
    } catch (notYetCreated: UninitializedPropertyAccessException) {
    }
    AppPreferences.writeValueBlocking(AppPreferences.API_URL, apiUrl)
    ApiClient.instance = null
    SessionManager.instance = null
    AppPreferences.writeValueBlocking(AppPreferences.USED_LOCALE, "de_DE")
    AppPreferences.writeValueBlocking(AppPreferences.HAS_TRACKING_COOKIES_SET, true)
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}
