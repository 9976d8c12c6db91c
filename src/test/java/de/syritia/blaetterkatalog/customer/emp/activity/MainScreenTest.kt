/*
 * Runs the main screen under Robolectric against a local ShopServer that each test starts before
 * it runs and stops after. storedStartOnline records the server's address, so mainScreen opens the
 * app as a later start would. The helpers reach the home tab's WebView through browser. page polls
 * with await until the shadow's last loaded URL has the wanted prefix, so the tests wait on
 * navigation instead of sleeping. Activities that the main screen starts for a result are built
 * from the intent it sent, and their results go back through shadowOf(main).receiveResult.
 */
package de.syritia.blaetterkatalog.customer.emp.activity

import android.app.Activity
import android.webkit.WebView
import app.account.ui.BrowserWebViewClient
import de.syritia.blaetterkatalog.customer.emp.await
import de.syritia.blaetterkatalog.customer.emp.mainScreen
import de.syritia.blaetterkatalog.customer.emp.browser
import de.syritia.blaetterkatalog.customer.emp.shown
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.storedStartOnline
import de.syritia.blaetterkatalog.customer.emp.fragments.SearchNavigationFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import prefs2.AppPreferences
import prefs2.NetworkStateMonitor
import shopserver.ShopServer
import java.net.URL

/** The main screen as a later start opens it, against the shop server stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so each test gets its own server.
     */
    private val server = ShopServer()
    /**
     * Set in startServer from server.start; the tests append paths such as "cart/add?pid=p100" to
     * it directly.
     */
    private lateinit var shop: String

    @Before
    fun startServer() {
        shop = server.start()
        // This must run before any mainScreen call so that the app starts online against this
        // server.
        storedStartOnline(app, shop)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * This throws if the browser fragment or its binding is missing, so it is used only after page
     * has waited for a load.
     */
    private fun webView(main: MainActivity): WebView = browser(main)!!.binding!!.webView as WebView

    /** The URL of the shop page on screen, once it starts with prefix. */
    private fun page(main: MainActivity, prefix: String): String = await {
        // This returns null, which keeps await polling, while the browser, its binding or a load
        // is missing, or while the last URL has another prefix.
        browser(main)?.binding?.let { shadowOf(it.webView as WebView).lastLoadedUrl }?.takeIf { it.startsWith(prefix) }
    }

    @Test
    fun eachTabOpensItsShopPage() {
        val main = mainScreen(app)
        // the shop of the stored locale, with the tracking id on its start page
        val base = AppPreferences.getApiUrl().let { if (it.endsWith("/")) it else "$it/" }
        page(main, base + "?wt_eid=")
        val tabs = main.binding!!.bottomNavigation
        tabs.selectedItemId = R.id.nav_cart
        // page matches only the prefix, so the assert pins the exact cart URL with its trailing
        // slash.
        assertEquals(base + "cart/", page(main, base + "cart"))
        tabs.selectedItemId = R.id.nav_wishlist
        assertEquals(base + "wishlist/", page(main, base + "wishlist"))
        tabs.selectedItemId = R.id.nav_home
        // Back on home, the start page with its tracking query must load again.
        page(main, base + "?wt_eid=")
        // the category tab opens the category navigation
        tabs.selectedItemId = R.id.nav_search_navigation
        // The category navigation is a fragment in the host, not a web page, so the wait is on
        // shown rather than on a URL.
        await { shown(main) as? SearchNavigationFragment }
        // leaving it while no favourites are stored brings the home page back
        assertEquals(null, AppPreferences.getNavigationFavoriteHolder())
        tabs.selectedItemId = R.id.nav_home
        page(main, base + "?wt_eid=")
    }

    @Test
    fun theCartBadgeShowsTheShopsBasketCount() {
        // two products put into the basket by the shop's web pages
        URL(shop + "cart/add?pid=p100").readText()
        URL(shop + "cart/add?pid=p101").readText()
        val main = mainScreen(app)
        // takeIf { it > 0 } keeps await polling while the badge is missing or still 0; the count
        // it settles on must then be exactly 2.
        assertEquals(2, await { main.binding!!.bottomNavigation.getBadge(R.id.nav_cart)?.number?.takeIf { it > 0 } })
    }

    @Test
    fun theSearchBarOpensSearchWhoseChoiceOpensThePageAndTheBarcodeIconOpensTheScanner() {
        val main = mainScreen(app)
        // Waits for any page of this shop before the search bar is used.
        page(main, shop)
        main.binding!!.searchLayoutContainer.searchRowLayout.performClick()
        // The search screen is started for a result, so it appears as the next activity started
        // for a result, not as a plain start.
        val searchStart = shadowOf(main).nextStartedActivityForResult
        assertEquals(SearchActivity::class.java.name, searchStart.intent.component!!.className)

        // Built from the exact intent the main screen sent, so its extras match.
        val search = Robolectric.buildActivity(SearchActivity::class.java, searchStart.intent).setup().get()
        search.onQueryTextChange("thunder")
        // Polls until the adapter exists and holds the suggestions the server returned for the
        // query.
        val suggestions = await { search.itemAdapter?.suggestions }
        assertEquals(listOf("Thunder Tour T-Shirt", "Thunder Live Vinyl"), suggestions.products!!.map { it.name })
        search.onProductClick(suggestions.products!![1])
        // A product choice must finish the search screen with result code 10.
        assertEquals(10, shadowOf(search).resultCode)
        // The result is handed back under the same intent, as Android would deliver it.
        shadowOf(main).receiveResult(searchStart.intent, 10, shadowOf(search).resultIntent)
        // The home web view must then load the chosen product's URL.
        page(main, suggestions.products!![1].url!!)

        // the home tab's search bar shows the barcode icon
        val barcodeIcon = main.binding!!.searchLayoutContainer.barcodeIcon
        // isShown needs the icon and every parent to be visible, so this checks that the whole bar
        // still shows after the search returns.
        assertTrue(barcodeIcon.isShown)
        barcodeIcon.performClick()
        // nextStartedActivityForResult consumes entries, so this one is the start that the icon
        // click produced.
        assertEquals(BarcodeActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aSubmittedSearchKeepsItsWholeQuery() {
        // Built without an intent, the search screen runs on its own; no main screen is needed to
        // read its result.
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search.onQueryTextSubmit("rock & roll")
        // getQueryParameter decodes the value, so the "&" inside the query must have been encoded
        // to come back whole.
        assertEquals("rock & roll", shadowOf(search).resultIntent.data!!.getQueryParameter("q"))
    }

    @Test
    fun aLostConnectionOpensTheNoConnectionScreenAndTheFailedPageReloadsAfter() {
        val main = mainScreen(app)
        // Keeps the URL on screen so that the reload can be compared with it.
        val url = page(main, shop)
        // the page fails while the connection goes
        BrowserWebViewClient(browser(main)!!).onReceivedError(webView(main), null, null)
        // Blanks the view so that the later page wait passes only on a real reload.
        webView(main).loadUrl("about:blank")
        // Tells the monitor that a network was lost; the main screen must then start the error
        // screen for a result.
        NetworkStateMonitor.onLost(ShadowNetwork.newInstance(1))
        val noConnection = shadowOf(main).nextStartedActivityForResult
        assertEquals(ErrorActivity::class.java.name, noConnection.intent.component!!.className)
        // Cancelling the error screen hands control back; the main screen must then load the
        // failed URL again.
        shadowOf(main).receiveResult(noConnection.intent, Activity.RESULT_CANCELED, null)
        assertEquals(url, page(main, shop))
    }
}
