/*
 * Runs the app under Robolectric against a local shop server and checks where each kind of link
 * ends. Before each test the server starts and an online start for its address is stored. A test
 * then opens the main screen and hands a URL to the web view's client through tap, or delivers a
 * push event or a launch intent. It checks the outcome: the next activity recorded by the shadow
 * application, the navigation destination and its "startUrlKey" argument, a dialog or fragment
 * that appears, or the last body the server received. The private helpers read the lateinit main
 * and base, so main must be assigned first, usually by mainScreenOnItsStartPage.
 */
package deeplink

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CustomDialogFragment
import de.syritia.blaetterkatalog.customer.emp.await
import de.syritia.blaetterkatalog.customer.emp.idle
import de.syritia.blaetterkatalog.customer.emp.mainScreen
import de.syritia.blaetterkatalog.customer.emp.browser
import de.syritia.blaetterkatalog.customer.emp.shown
import de.syritia.blaetterkatalog.customer.emp.EmpApplication
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity
import de.syritia.blaetterkatalog.customer.emp.bsccard.BscCardFragment
import de.syritia.blaetterkatalog.customer.emp.fragments.CouponPoolFragment
import de.syritia.blaetterkatalog.customer.emp.fragments.MyEmpFragment
import de.syritia.blaetterkatalog.customer.emp.storedStartOnline
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs2.AppPreferences
import prefs2.Translator
import rating.dialog.NegativeRatingFragment
import rating.dialog.PositiveRatingFragment
import shopserver.ShopServer

/**
 * Links that the shop's pages, the account list and push messages hand to the app, from a stored
 * start against the shop server stand-in: each ends at its intent, screen or dialog.
 */
@RunWith(RobolectricTestRunner::class)
class InAppLinksTest {
    /**
     * Robolectric's application. shadowOf(app).nextStartedActivity hands out the activities it
     * started in order, consuming each one it returns.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = ShopServer()
    /**
     * The address returned by server.start. It is stored as the online start and awaited as the
     * first page.
     */
    private lateinit var shop: String
    /** The shop instance's address that the app holds after its start, without the final slash. */
    private lateinit var base: String
    private lateinit var main: MainActivity

    @Before
    fun startServer() {
        // Reset so each test begins with no dispatcher instance left from an earlier one.
        NavigationDispatcher.instance = null
        shop = server.start()
        storedStartOnline(app, shop)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun shareLinkOffersItsDecodedText() {
        mainScreenOnItsStartPage()
        // The page URL is Base64-encoded with no line wraps. The share must decode it, since
        // EXTRA_TEXT is expected to hold the plain URL.
        val text = Base64.encodeToString("$base/p100".toByteArray(), Base64.NO_WRAP)
        assertTrue(tap("empapp://share?url=$text"))
        // The share arrives as a chooser, with the actual SEND intent inside its EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("$base/p100", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun searchPasswordResetAndOtherAppLinksOpenTheirShopPage() {
        mainScreenOnItsStartPage()
        // Each pair is an app link and the path expected after base in startUrlKey. For example,
        // search's query becomes "q=shirt", and the sale link's url value becomes a bare query,
        // "/?summer".
        for ((link, page) in listOf("empapp://search?shirt" to "/search?q=shirt",
                "empapp://passwordresetdialog" to "/passwordresetdialog", "empapp://sale?url=summer" to "/?summer")) {
            assertTrue(tap(link))
            idle()
            // These links open the home browser destination in place and start no activity.
            assertEquals(R.id.homeBrowserFragment, main.navController.currentDestination!!.id)
            assertEquals(base + page, startUrl())
        }
    }

    @Test
    fun rateAppLinkAsksAndAGoodRatingOpensTheStorePage() {
        mainScreenOnItsStartPage()
        assertTrue(tap("empapp://rateApp"))
        // The right button yields the positive follow-up, which shows the store emoji. Its own
        // right button starts a view intent for the store page and stores the flag that the rating
        // dialog was shown.
        val positive = answerRating(R.id.rightButton) as PositiveRatingFragment
        assertEquals(View.VISIBLE, positive.binding!!.emojiHappyPlaystore.visibility)
        dialogOf(positive).requireView().findViewById<View>(R.id.rightButton).performClick()
        assertEquals(Uri.parse("market://details?id=com.example.catalogapp"), shadowOf(app).nextStartedActivity.data)
        assertTrue(AppPreferences.readValueBlocking(AppPreferences.APP_RATING_DIALOG_DISPLAYED, false))
    }

    @Test
    fun startUpAsksAfterTenStartsAndABadRatingSendsTheFeedback() {
        // With the start counter preset to 9, opening the main screen brings up the rating
        // question without any link being tapped.
        AppPreferences.writeValueBlocking(AppPreferences.APP_RATING_DIALOG_START_COUNTER, 9)
        mainScreenOnItsStartPage()
        val negative = answerRating(R.id.leftButton) as NegativeRatingFragment
        negative.mBinding!!.feedbackInput.setText("The search forgets my filters")
        negative.mBinding!!.emailInput.setText("anna.demo@example.com")
        dialogOf(negative).requireView().findViewById<View>(R.id.rightButton).performClick()
        // The feedback is sent to the server, and its body is read back as JSON. No emoji is
        // chosen in this test, and "neutral" is the rating expected.
        val sent = JSONObject(await { server.lastRequest("Content/sendFeedback") })
        assertEquals("The search forgets my filters", sent.getString("feedback"))
        assertEquals("neutral", sent.getString("emojiRating"))
        // The expected toast text goes through the Translator, so the check holds in whatever
        // language is loaded.
        assertEquals(Translator.instance!!.translate("Thanks a lot for your feedback!"), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun intentLinkStartsItsAppOrElseOpensItsFallbackPage() {
        mainScreenOnItsStartPage()
        // The link names a package and a component. The started intent carries only the zxing
        // data, is browsable and has no component set.
        assertTrue(tap("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;component=com.example.scanner/.Main;end"))
        val started = shadowOf(app).nextStartedActivity
        assertEquals("zxing://scan/", started.dataString)
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE))
        assertNull(started.component)

        // no app takes it: the fallback page opens in the shop's browser
        shadowOf(app).checkActivities(true)
        // Activity checks are now on, and nothing resolves the zxing scheme. The percent-encoded
        // S.browser_fallback_url under base then loads in the home browser instead.
        assertTrue(tap("intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=${Uri.encode("$base/scanner/")};end"))
        idle()
        assertEquals("$base/scanner/", startUrl())
    }

    @Test
    fun intentLinkWithAFallbackPageOutsideTheShopOpensItInABrowser() {
        mainScreenOnItsStartPage()
        val browserApp = ComponentName("com.example.browser", "com.example.browser.Main")
        // A browser activity is registered for browsable https views, so with checks on, a
        // fallback page outside the shop has an activity to start.
        shadowOf(app.packageManager).addActivityIfNotPresent(browserApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(browserApp, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("https")
        })
        shadowOf(app).checkActivities(true)
        assertTrue(tap("intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=${Uri.encode("https://www.example.com/scanner/")};end"))
        // The started intent views the fallback page, not the zxing link.
        assertEquals("https://www.example.com/scanner/", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun phoneMailSocialMapAndForeignLinksOpenOutsideTheApp() {
        mainScreenOnItsStartPage()
        // Each pair is a link and the data of the ACTION_VIEW intent expected for it. Most pass
        // through unchanged, but the mobile shop host is rewritten to the www host, and the reader
        // download page becomes a market link.
        for ((link, opened) in listOf("tel:0301234" to "tel:0301234", "mailto:help@shop.example" to "mailto:help@shop.example",
                "https://www.facebook.com/shop" to "https://www.facebook.com/shop", "geo:52.52,13.40" to "geo:52.52,13.40",
                "https://m.shop.example/p100" to "https://www.shop.example/p100",
                "https://get.adobe.com/reader/" to "market://details?id=com.adobe.reader")) {
            assertTrue(tap(link))
            val started = shadowOf(app).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, started.action)
            assertEquals(opened, started.dataString)
        }
    }

    @Test
    fun cartAndWishlistLinksOpenTheirTabsAndAPushHandsItsAppLinkToTheSameHandlers() {
        mainScreenOnItsStartPage()
        for ((link, tab) in listOf("$base/cart/" to R.id.nav_cart, "$base/wishlist/" to R.id.nav_wishlist)) {
            // Each link is tapped from the home tab. Because the check reads the parent graph of
            // the destination, it names the tab reached rather than the screen inside it.
            main.navController.navigate(R.id.nav_home)
            idle()
            assertTrue(tap(link))
            idle()
            assertEquals(tab, main.navController.currentDestination!!.parent!!.id)
            // Waits until the web view has loaded the tapped link itself.
            page(link)
        }
        // a push's web link is a deep link of the navigation graph; any other goes through the handlers
        main.navController.navigate(R.id.nav_home)
        idle()
        (app as EmpApplication).pushDataHolder!!.events.value =
            JSONObject().put("u", JSONObject().put("deep_link", "empapp://search?vinyl").toString())
        // The payload nests its deep link as a JSON string under "u". Setting events.value
        // delivers it, and after idle the search link ends on the home browser with "q=vinyl", as
        // a tapped link would.
        idle()
        assertEquals(R.id.homeBrowserFragment, main.navController.currentDestination!!.id)
        assertEquals("$base/search?q=vinyl", startUrl())
    }

    @Test
    fun aPushWithItsLinkUnderUrlOpensIt() {
        mainScreenOnItsStartPage()
        (app as EmpApplication).pushDataHolder!!.events.value = JSONObject().put("url", "empapp://search?vinyl")
        // A link placed directly under "url" ends on the same search page as the nested form.
        idle()
        assertEquals("$base/search?q=vinyl", startUrl())
    }

    @Test
    fun anAppLinkWithoutQueryAfterASearchLinkOpensTheShopPage() {
        mainScreenOnItsStartPage()
        assertTrue(tap("empapp://search?shirt"))
        idle()
        assertTrue(tap("empapp://home"))
        idle()
        // The link without a query still gets "/?" after base, and nothing of the earlier shirt
        // search is kept.
        assertEquals("$base/?", startUrl())
    }

    @Test
    fun aShopLinkOverHttpStaysInTheWebView() {
        mainScreenOnItsStartPage()
        // false means the client leaves the URL to the web view, and no activity starts.
        assertFalse(tap("$base/c/music/"))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anAppLinkOpensTheLauncherAndThenTheMainScreenOnItsShopPage() {
        // A browsable view intent for the app scheme, as another app would send it.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("empapp://home")).addCategory(Intent.CATEGORY_BROWSABLE)
        // the activity that Android offers for the link
        val resolved = app.packageManager.resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo
        // Android resolves the link to the launcher activity, not to MainActivity. mainScreen then
        // follows the launch on to the main screen.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className, resolved.name)
        main = mainScreen(app, link)
        // The final slash is trimmed so that "/home" is not joined with a doubled slash.
        val home = AppPreferences.getApiUrl().removeSuffix("/") + "/home"
        assertEquals(home, page(home))
    }

    @Test
    fun loginPageOpensTheLoginScreenAndOAuthReentryIsKeptFromTheWebView() {
        mainScreenOnItsStartPage()
        val reentry = "$base/on/Login-OAuthReentryFacebook?code=1"
        // The reentry URL is claimed but starts no activity, and the web view is not left on that
        // URL.
        assertTrue(tap(reentry))
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(browser()!!.currentUrl != reentry)

        assertTrue(tap("$base/login/?return=shop"))
        // The login path starts LoginActivity from the main activity for a result, with guest
        // login offered.
        val login = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("displayGuestLogin", false))
    }

    @Test
    fun membershipCardLinkOpensTheNativeCard() {
        mainScreenOnItsStartPage()
        assertTrue(tap("$base/on/BSCMembership-BscCard"))
        // The membership card path shows the native card fragment instead of a web page.
        assertTrue(await { shown(main) } is BscCardFragment)
    }

    @Test
    fun voucherRowOfTheAccountTabOpensTheCouponPool() {
        mainScreenOnItsStartPage()
        main.navController.navigate(R.id.nav_account)
        val account = await { shown(main) as? MyEmpFragment }
        val rows = account.requireView().findViewById<RecyclerView>(R.id.my_emp_list)
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null. Width is fixed at 1000 and height
        // capped at 3000.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1000, 3000)
        // Adapter position 1 is the row expected to open the coupon pool.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(await { shown(main) } is CouponPoolFragment)
    }

    /** The launcher, then the main screen that it starts, with the shop's start page loaded. */
    private fun mainScreenOnItsStartPage() {
        // Waits for a page under the shop's address first. base is read only afterwards, so it
        // holds the API URL the app keeps after its start, with any final slash trimmed.
        main = mainScreen(app)
        page(shop)
        base = AppPreferences.getApiUrl().removeSuffix("/")
    }

    /** A link followed in the shop page on screen, as its web view hands it to the app: true if the app took it. */
    private fun tap(url: String): Boolean {
        // The request says main frame, user gesture, GET and no redirect, as a user's tap would.
        val webView = browser()!!.binding!!.webView as WebView
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // true means the app handled the link itself; false means the web view loads it.
        return shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request)
    }

    /** Answers the rating question with the given button; the rating dialog's content that follows. */
    private fun answerRating(button: Int): Fragment {
        // The question dialog may be held by the activity's fragment manager or by the manager of
        // the shown fragment's parent, so both are searched for the first CustomDialogFragment
        // that has a view.
        val question = await { main.supportFragmentManager.fragments.plus(shown(main)!!.parentFragmentManager.fragments)
            .filterIsInstance<CustomDialogFragment>().firstOrNull { it.view != null } }
        val host = question.parentFragmentManager
        question.requireView().findViewById<View>(button).performClick()
        // After the click, the answer's content is a child fragment of a CustomDialogFragment in
        // the same host manager. The first one with a view is returned.
        return await { host.fragments.filterIsInstance<CustomDialogFragment>()
            .flatMap { it.childFragmentManager.fragments }.firstOrNull { it.view != null } }
    }

    /**
     * The content sits inside a CustomDialogFragment whose view holds the buttons the tests click.
     */
    private fun dialogOf(content: Fragment) = content.parentFragment as CustomDialogFragment

    private fun browser() = browser(main)

    /**
     * Throws, and so fails the test, if the current entry has no arguments or no "startUrlKey".
     */
    private fun startUrl() = main.navController.currentBackStackEntry!!.arguments!!.getString("startUrlKey")!!

    /** The URL of the shop page on screen, once it starts with prefix. */
    private fun page(prefix: String): String = await {
        // Yields null while the browser or its binding is missing, or while the last loaded URL
        // starts otherwise.
        browser()?.binding?.let { shadowOf(it.webView as WebView).lastLoadedUrl }?.takeIf { it.startsWith(prefix) }
    }

}
