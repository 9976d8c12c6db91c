package de.syritia.blaetterkatalog.customer.emp

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.rest.ApiClient
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs2.AppPreferences
import prefs2.SessionManager

/**
 * A later start as the tests make it: the API URL on the shop server stand-in (the session builds its
 * client anew), a stored German locale with the tracking choice made, and a network with internet.
 */
fun storedStartOnline(app: Application, apiUrl: String) {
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
