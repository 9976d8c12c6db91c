/*
 * Drives the category tab, the favourites screen, the list of past searches and the barcode
 * scanner through Robolectric. Before each test, startServer starts a new ShopServer and stores a
 * start that points at it. Each test then builds the main screen with mainScreen. Screens that
 * main opens for a result are not run by the framework. The helpers read the intent from the
 * shadow's next started activity, build the target activity from that intent, and hand its result
 * code and intent back to main with receiveResult. The fields main, server, shop and
 * favouritesIntent are shared across helpers within one test. The lambdas given to await return
 * null until the state they wait for has arrived.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.search.RecentSearchHeaderHolder
import app.search.RecentSuggestionHolder
import camera.CameraStandIn
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.karumi.dexter.DexterActivity
import de.syritia.blaetterkatalog.customer.emp.await
import de.syritia.blaetterkatalog.customer.emp.idle
import de.syritia.blaetterkatalog.customer.emp.layOut
import de.syritia.blaetterkatalog.customer.emp.mainScreen
import de.syritia.blaetterkatalog.customer.emp.browser
import de.syritia.blaetterkatalog.customer.emp.shown
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.activity.BarcodeActivity
import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity
import de.syritia.blaetterkatalog.customer.emp.activity.SearchActivity
import de.syritia.blaetterkatalog.customer.emp.activity.SearchFavoritesActivity
import de.syritia.blaetterkatalog.customer.emp.storedStartOnline
import de.syritia.blaetterkatalog.customer.emp.utils.database.RecentSearchSuggestionsDB
import navigation.NavigationViewHolder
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
import shopserver.ShopServer
import java.net.URL

/**
 * Category navigation, favourite categories, past searches and the barcode scanner, each from the
 * app's start against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CategoriesAndScannerTest {
    /**
     * The same application object is used to store the start, to build the main screen and to
     * grant the camera permission.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ShopServer
    private lateinit var shop: String
    private lateinit var main: MainActivity

    @Before
    fun startServer() {
        // The recent-search database sits in a static field that outlives a test, so it is dropped
        // here before any screen is built.
        RecentSearchSuggestionsDB.instance = null
        server = ShopServer()
        // start returns the server's base URL, which is kept in shop and stored as the app's
        // start.
        shop = server.start()
        // This must run before mainScreen, which every test calls, directly or through
        // categoryTab, after this setup.
        storedStartOnline(app, shop)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun theCategoryTreeFromTheServerDrillsDownToAShopPage() {
        val categories = categoryTab()
        val tabs = categories.binding!!.tabLayout
        // the overview tab lists the categories that have no tab of their own
        assertEquals(listOf(null, "Music", "Fashion"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text?.toString() })
        // Only "Fan merch" is listed under the overview tab.
        assertEquals(listOf("Fan merch"), names(categories.binding!!.recyclerView))
        // Selecting the Music tab replaces the list with that category's children.
        tabs.getTabAt(1)!!.select()
        assertEquals(listOf("Band shirts", "Vinyl"), names(categories.binding!!.recyclerView))
        // Going back to the overview tab puts "Fan merch" at row 0 again.
        tabs.getTabAt(0)!!.select()
        // The click goes to the row's navigationContent view, not to its whole item view.
        row(categories.binding!!.recyclerView, 0).itemView.findViewById<View>(R.id.navigationContent).performClick()
        // The wait ends only on a SearchNavigationFragment other than the category tab that has a
        // view, which is the subcategory screen pushed for "Fan merch".
        val fanMerch = await { (shown(main) as? SearchNavigationFragment)?.takeIf { it !== categories && it.view != null } }
        assertEquals(listOf("Posters", "Mugs"), names(fanMerch.binding!!.recyclerView))
        // a leaf opens its shop page
        row(fanMerch.binding!!.recyclerView, 0).itemView.findViewById<View>(R.id.navigationContent).performClick()
        // page() waits until the browser fragment has loaded a URL.
        assertTrue(page().endsWith("/c/fan-posters/"))
    }

    @Test
    fun favouritesAskToLogInAreSavedOnTheServerAndOpenTheirPage() {
        val categories = categoryTab()
        var favourites = favouritesScreen(categories)
        // logged out, the screen's button leads to the login
        favourites.findViewById<View>(R.id.button).performClick()
        // The login is started without a result request, so it comes from nextStartedActivity
        // rather than nextStartedActivityForResult.
        val loginIntent = shadowOf(favourites).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, loginIntent.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup().get()
        // The login form is the primary fragment of the login's nav host, and it is null until
        // navigation has settled.
        val form = await { (login.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_login) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as? AllOptionsLoginFragment }
        form.binding!!.usernameLayout!!.editText!!.setText("anna.demo@example.com")
        form.binding!!.passwordLayout!!.editText!!.setText("Secret123!")
        form.binding!!.loginButton!!.performClick()
        // The login activity finishing marks a completed login.
        await { login.isFinishing.takeIf { it } }
        // the customer's favourites came with the login; marking one more on the category tab
        categories.binding!!.tabLayout.getTabAt(1)!!.select()
        val vinyl = row(categories.binding!!.recyclerView, 1) as NavigationViewHolder
        assertEquals(View.VISIBLE, vinyl.favoriteToggle.visibility)
        vinyl.favoriteToggle.performClick()
        favourites = favouritesScreen(categories)
        val list = favourites.findViewById<RecyclerView>(R.id.favList)
        // "Band shirts" arrived with the login, and "Vinyl" is the one just starred.
        assertEquals(listOf("Band shirts", "Vinyl"), names(list))
        row(list, 1).itemView.findViewById<View>(R.id.navigationContent).performClick()
        // Tapping a favourite ends the screen with result code 1001. This result is then fed back
        // to main as if the system returned it.
        assertEquals(1001, shadowOf(favourites).resultCode)
        shadowOf(main).receiveResult(favouritesIntent, 1001, shadowOf(favourites).resultIntent)
        assertTrue(page().endsWith("/c/music-vinyl/"))
        // the server keeps them
        val saved = await { server.lastRequest("User/updateFavs") }
        assertEquals("""["music-shirts","music-vinyl"]""", JsonParser.parseString(saved).asJsonObject["cgids"].toString())
        // unstarred on the category tab, a favourite leaves the server once the tab is left
        main.binding!!.bottomNavigation.selectedItemId = R.id.nav_home
        // With fresh = false the same main screen is kept, so the login and favourites stay.
        val again = categoryTab(fresh = false)
        again.binding!!.tabLayout.getTabAt(1)!!.select()
        val shirts = row(again.binding!!.recyclerView, 0) as NavigationViewHolder
        assertTrue(shirts.favoriteToggle.isShown && shirts.favoriteToggle.isChecked)
        shirts.favoriteToggle.performClick()
        main.binding!!.bottomNavigation.selectedItemId = R.id.nav_home
        // The earlier request still contained "music-shirts", so the wait skips it and takes the
        // first request without it.
        val left = await { server.lastRequest("User/updateFavs")?.takeIf { !it.contains("music-shirts") } }
        assertEquals("""["music-vinyl"]""", JsonParser.parseString(left).asJsonObject["cgids"].toString())
    }

    @Test
    fun pastSearchesAreListedAndDeletedOneOrAll() {
        main = mainScreen(app)
        // Each submitted term closes the search screen with result code 10. After both, the terms
        // "vinyl" and "poster" have been stored.
        for (term in listOf("vinyl", "poster")) {
            val search = searchScreen()
            search.onQueryTextSubmit(term)
            assertEquals(10, shadowOf(search).resultCode)
        }
        // The third search screen opens with no query and lists the stored terms.
        val search = searchScreen()
        val list = search.binding!!.searchResultList
        await { search.searchAdapter!!.items?.takeIf { it.size == 2 } }
        assertEquals(listOf("poster", "vinyl"), (1..2).map { (row(list, it) as RecentSuggestionHolder).textView!!.text.toString() })
        // Deleting row 2 removes "vinyl" and leaves one stored term.
        row(list, 2).itemView.findViewById<View>(R.id.delete_recent_icon).performClick()
        await { search.searchAdapter!!.items?.takeIf { it.size == 1 } }
        (row(list, 0) as RecentSearchHeaderHolder).itemView.findViewById<View>(R.id.delete_suggestions_text_view).performClick()
        await { search.searchAdapter!!.items?.takeIf { it.isEmpty() } }
    }

    @Test
    fun aStoreBarcodeShowsNoArticleWhoseSaleButtonOpensTheShopAndTheHelpPageOpens() {
        main = mainScreen(app)
        // The same start intent is used both to build the scanner and to deliver its result to
        // main.
        val start = scannerStart()
        val scanner = scanner(start)
        // a code of the bundled store list
        assertTrue(CameraStandIn.feed(frame("4000000000006")))
        val noArticle = await { barcodeScreen(scanner) as? BarcodeScannerNoArticle }
        val toSale = noArticle.requireView().findViewById<View>(R.id.btn_toSale)
        assertEquals(View.VISIBLE, toSale.visibility)
        toSale.performClick()
        assertEquals(10, shadowOf(scanner).resultCode)
        shadowOf(main).receiveResult(start, 10, shadowOf(scanner).resultIntent)
        assertTrue(page().endsWith("/search?cgid=store-only"))

        // A second scanner built from the same intent starts again on its first screen, where the
        // information icon is shown.
        val help = scanner(start)
        await { barcodeScreen(help)?.view }.findViewById<View>(R.id.img_information).performClick()
        await { barcodeScreen(help) as? BarcodeScannerInformation }
    }

    @Test
    fun aScannedUpcCodeOpensTheShopSearchListingItsArticle() {
        main = mainScreen(app)
        val start = scannerStart()
        val scanner = scanner(start)
        // ZXing reads this EAN-13 code as UPC-A 012345678905
        assertTrue(CameraStandIn.feed(frame("0012345678905")))
        // The result code is checked right after feed returns, so the scan result has been set by
        // the time feed returns.
        assertEquals(10, shadowOf(scanner).resultCode)
        shadowOf(main).receiveResult(start, 10, shadowOf(scanner).resultIntent)
        // The article's code reaches the shop search as the UPC filter value.
        val search = await { page().takeIf { it.endsWith("/search/?prefn1=UPC&prefv1=012345678905") } }
        // The search URL is fetched from the server to check that the listing links the article's
        // page.
        assertTrue(URL(search).readText().contains("/p/p104.html"))
    }

    /** The scanner's start, from the barcode icon that the home tab's search bar shows. */
    private fun scannerStart(): Intent {
        // The icon must be visible before the click, so a hidden search bar fails here rather than
        // later.
        val icon = main.binding!!.searchLayoutContainer.barcodeIcon
        assertTrue(icon.isShown)
        icon.performClick()
        // The scanner is started for a result, and this is the request intent that tests later
        // pass to receiveResult.
        return shadowOf(main).nextStartedActivityForResult.intent
    }

    private lateinit var favouritesIntent: Intent

    /** The favourites screen as the category tab's button opens it. */
    private fun favouritesScreen(categories: SearchNavigationFragment): SearchFavoritesActivity {
        categories.binding!!.favListBtn.performClick()
        // The intent is kept so the favourites result can be delivered against it.
        favouritesIntent = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(SearchFavoritesActivity::class.java.name, favouritesIntent.component!!.className)
        return Robolectric.buildActivity(SearchFavoritesActivity::class.java, favouritesIntent).setup().get()
    }

    private fun searchScreen(): SearchActivity {
        main.binding!!.searchLayoutContainer.searchRowLayout.performClick()
        // The search screen is started for a result. Its intent is used to build the activity,
        // whose result code the test then checks.
        val start = shadowOf(main).nextStartedActivityForResult
        return Robolectric.buildActivity(SearchActivity::class.java, start.intent).setup().get()
    }

    /** The scanner screen, its camera opened once the camera permission is granted. */
    private fun scanner(intent: Intent): BarcodeActivity {
        // The permission is granted before the scanner is built so that Dexter's check finds it
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(BarcodeActivity::class.java, intent).setup().get()
        // Dexter runs its permission request through its own activity, started by the scanner.
        // Building that activity lets the request complete, and idle then runs the posted
        // callbacks that open the camera.
        Robolectric.buildActivity(DexterActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        idle()
        return activity
    }

    /**
     * This returns null until the nav host has a primary fragment, so callers wrap it in await.
     */
    private fun barcodeScreen(activity: BarcodeActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.barcode_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** A camera frame showing [code] as an EAN-13 barcode, drawn by ZXing's writer. */
    private fun frame(code: String): Bitmap {
        // The matrix may be wider than the requested 400 to fit the code, so the loop below uses
        // matrix.width, not 400.
        val matrix = MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 400, 160)
        // Pixels are filled row by row: index i maps to column i % width and row i / width. With a
        // width of 400, index 401 is column 1 of row 1.
        val pixels = IntArray(matrix.width * matrix.height) {
            if (matrix[it % matrix.width, it / matrix.width]) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    /** The URL that the shop page on screen loaded last. */
    private fun page(): String = await {
        // Until the browser fragment has a binding this yields null, and await keeps trying.
        browser(main)?.binding?.let { shadowOf(it.webView as WebView).lastLoadedUrl }
    }

    private fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // Laying out first makes the holder exist. findViewHolderForAdapterPosition returns null
        // for rows without a bound holder, and !! then fails the test.
        layOut(list)
        return list.findViewHolderForAdapterPosition(position)!!
    }

    private fun names(list: RecyclerView): List<String> {
        layOut(list)
        // Every adapter position must be laid out and must hold a NavigationViewHolder, or the
        // cast fails.
        return (0 until list.adapter!!.itemCount).map { (list.findViewHolderForAdapterPosition(it) as NavigationViewHolder).nameView.text.toString() }
    }

    /** The category tab of a fresh main screen (or of the open one), once the tree has arrived. */
    private fun categoryTab(fresh: Boolean = true): SearchNavigationFragment {
        if (fresh) main = mainScreen(app)
        main.binding!!.bottomNavigation.selectedItemId = R.id.nav_search_navigation
        // A tab count above zero shows the category tree has arrived from the server and built the
        // tabs.
        return await { (shown(main) as? SearchNavigationFragment)?.takeIf { (it.binding?.tabLayout?.tabCount ?: 0) > 0 } }
    }

}
