package de.syritia.blaetterkatalog.customer.emp

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.rest.ApiClient
import deeplink.NavigationDispatcher
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import prefs2.AppPreferences
import prefs2.NetworkStateMonitor
import prefs2.SessionManager
import java.time.Duration

/**
 * A later start as the tests make it: the settings store emptied (it outlives a test in this
 * process), the API URL on the shop server stand-in (the session builds its
 * client anew, the link handlers are built anew), a stored German locale with the tracking choice made, and a network with internet.
 */
fun storedStartOnline(app: Application, apiUrl: String) {
    try {
        runBlocking { AppPreferences.prefDataStore.edit { it.clear() } }
    } catch (notYetCreated: UninitializedPropertyAccessException) {
    }
    AppPreferences.writeValueBlocking(AppPreferences.API_URL, apiUrl)
    ApiClient.instance = null
    SessionManager.instance = null
    NavigationDispatcher.instance = null
    forgetEarlierScreens()
    AppPreferences.writeValueBlocking(AppPreferences.USED_LOCALE, "de_DE")
    AppPreferences.writeValueBlocking(AppPreferences.HAS_TRACKING_COOKIES_SET, true)
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/**
 * The network monitor is one per process and earlier tests leave their screens resumed: their
 * listeners go, so a new start's connection check doesn't start them again against this server.
 */
fun forgetEarlierScreens() {
    val listeners = NetworkStateMonitor::class.java.getDeclaredField("listeners").apply { isAccessible = true }
    (listeners.get(NetworkStateMonitor) as MutableList<*>).clear()
}

/** Runs the main looper for half a second of its clock. */
fun idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
}

/** The value once it is there, with the main looper run between tries; fails after about 15 seconds. */
fun <T> await(value: () -> T?): T {
    repeat(300) {
        idle()
        value()?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("timed out")
}

/** The next activity the app starts, which must be of the expected class. */
fun awaitStarted(app: Application, expected: Class<out Activity>): Intent {
    val started = await { shadowOf(app).nextStartedActivity }
    assertEquals(expected.name, started.component!!.className)
    return started
}

/** The launcher from the manifest, started with the given intent, then the main screen that it starts. */
fun mainScreen(app: Application, launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): MainActivity {
    val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!
    Robolectric.buildActivity(Class.forName(launcher.className).asSubclass(Activity::class.java), launch.setComponent(launcher)).setup()
    return Robolectric.buildActivity(MainActivity::class.java, awaitStarted(app, MainActivity::class.java)).setup().get()
}

/** The screen shown in the main screen's navigation host. */
fun shown(main: MainActivity): Fragment? = main.navHostFragment.childFragmentManager.primaryNavigationFragment

/** The shop page screen shown in the main screen, if one is. */
fun browser(main: MainActivity) = shown(main) as? BrowserFragment

/** Lays the list out on a 1000 x 3000 screen, so that its rows are bound. */
fun layOut(list: RecyclerView) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1000, 3000)
}
