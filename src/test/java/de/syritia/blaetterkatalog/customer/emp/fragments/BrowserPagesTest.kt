/*
 * Drives the home tab's WebView under Robolectric against a ShopServer that each test starts
 * before it runs and stops after. The tests call the browser's web view client, chrome client and
 * download listener by hand through the WebView shadow. startPage waits until the view has loaded
 * a URL under base, which is the API URL with a trailing slash. request wraps a URL as a
 * main-frame GET for the client. The tests check what each callback starts: the login screen and
 * the reload after it, the answer to a cancelled file choice, the QR screen or a download, and the
 * handling of incoming VIEW links.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import app.dialog.CustomDialogFragment
import de.syritia.blaetterkatalog.customer.emp.await
import de.syritia.blaetterkatalog.customer.emp.mainScreen
import de.syritia.blaetterkatalog.customer.emp.browser
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity
import de.syritia.blaetterkatalog.customer.emp.activity.ReturnQRCodeActivity
import de.syritia.blaetterkatalog.customer.emp.storedStartOnline
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs2.AppPreferences
import shopserver.ShopServer
import java.io.ByteArrayOutputStream
import java.net.URL

/** The shop's web pages in the home tab's web view, from a later start against the shop server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BrowserPagesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so each test gets its own server.
     */
    private val server = ShopServer()
    private lateinit var shop: String

    @Before
    fun startServer() {
        shop = server.start()
        // This must run before mainScreen so that the app starts online against this server.
        storedStartOnline(app, shop)
    }

    @After
    fun stopServer() = server.stop()

    /** The home tab's web view once it shows the shop's start page. */
    private fun startPage(main: MainActivity): WebView = await {
        (browser(main)?.binding?.webView as WebView?)?.takeIf { shadowOf(it).lastLoadedUrl?.startsWith(base()) == true }
    }

    /**
     * Adds the slash only when the API URL lacks one, so paths can be appended directly.
     */
    private fun base() = AppPreferences.getApiUrl().let { if (it.endsWith("/")) it else "$it/" }

    /**
     * A main-frame GET with a gesture and no headers; only the URL varies between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun theShopsLoginFormOpensTheLoginScreenAndThePageReloadsAfter() {
        val main = mainScreen(app)
        val webView = startPage(main)
        val page = base() + "cart/"
        webView.loadUrl(page)
        // The login form with the checkout scope, passed to the client's intercept hook, must
        // start the login screen for a result.
        shadowOf(webView).webViewClient.shouldInterceptRequest(webView, request(base() + "Login-LoginForm?scope=checkout"))
        val login = shadowOf(main).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)
        // The default is true, so the check fails both when the extra is missing and when guest
        // login is offered.
        assertFalse(login.intent.getBooleanExtra("displayGuestLogin", true))

        // back from the login screen, the page asks the web view for its address and loads it again
        webView.loadUrl("about:blank")
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null)
        // evaluateJavascript hands back a JSON value, so the address arrives in quotes; the
        // browser must strip them and load that page.
        shadowOf(webView).lastEvaluatedJavascriptCallback.onReceiveValue("\"$page\"")
        assertEquals(page, await { shadowOf(webView).lastLoadedUrl.takeIf { it == page } })

        // the shop's login link in a page, tapped, opens the login screen too
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, request(base() + "login/")))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aCancelledFileChoiceAnswersThePage() {
        val main = mainScreen(app)
        val webView = startPage(main)
        // Records every value given to the callback, so the test can require exactly one answer.
        val answers = mutableListOf<Array<Uri>?>()
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        // true tells the web view that the app has taken over the file choice.
        assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, ValueCallback { answers.add(it) }, params))
        val chooser = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null)
        // A single null value is how a cancelled choice is reported to the page.
        assertEquals(listOf<Array<Uri>?>(null), answers)
    }

    @Test
    fun aReturnQrCodeImageOpensItsScreenAndOtherFilesGoToTheDownloads() {
        val main = mainScreen(app)
        val webView = startPage(main)
        val png = URL(base() + "images/return-qr.png").readBytes()
        // the first entry in the downloads collection of the media store
        val saved = Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1")
        val file = ByteArrayOutputStream()
        // The content resolver shadow routes writes to the saved URI into file, so the bytes
        // written can be checked.
        shadowOf(main.contentResolver).registerOutputStream(saved, file)
        shadowOf(webView).downloadListener.onDownloadStart(
            "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP), "", "", "image/png", png.size.toLong()
        )
        // Waits for the started screen, which must be the QR screen given the saved URI.
        val qr = await { shadowOf(app).nextStartedActivity }
        assertEquals(ReturnQRCodeActivity::class.java.name, qr.component!!.className)
        assertEquals(saved, qr.getParcelableExtra<Uri>("qrCodeURI"))
        // The bytes written must equal the served PNG, so the data URL was decoded back whole.
        assertArrayEquals(png, file.toByteArray())

        val link = base() + "downloads/size-chart.zip"
        // A plain link with another MIME type must go to the download manager.
        shadowOf(webView).downloadListener.onDownloadStart(link, "", "", "application/zip", 10)
        // Exactly one request must have been enqueued.
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)
        val request = shadowOf(browser(main)!!.downloadRequest)
        assertEquals(Uri.parse(link), request.uri)
        // The file must be saved under Download with the link's file name.
        assertTrue(request.destination.path!!.endsWith("/Download/size-chart.zip"))
    }

    @Test
    fun aLinkToTheShopOpensItsPageAndALinkToAPdfOpensInTheBrowser() {
        val page = shop + "shop-de/c/music/"
        // A VIEW intent makes the start behave like a link opened from outside the app.
        val main = mainScreen(app, Intent(Intent.ACTION_VIEW, Uri.parse(page)))
        // A link into this shop loads as given instead of the start page.
        assertEquals(page, shadowOf(startPage(main)).lastLoadedUrl)

        val pdf = base() + "downloads/terms.pdf"
        mainScreen(app, Intent(Intent.ACTION_VIEW, Uri.parse(pdf)))
        // The PDF must be handed on in a VIEW intent that carries the same URI.
        val opened = await { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse(pdf), opened.data)
    }

    @Test
    fun aLinkToAnotherShopAsksAndSwitchesToIt() {
        val other = shop + "shop-uk/"
        val main = mainScreen(app, Intent(Intent.ACTION_VIEW, Uri.parse(other)))
        // The nullable cast makes await poll until the dialog fragment is added under its tag.
        val dialog = await { main.supportFragmentManager.findFragmentByTag("customDialogTag") as CustomDialogFragment? }
        val message = dialog.requireView().findViewById<TextView>(R.id.customMessage)
        assertEquals("Do you really want to switch to another Country for shopping with us?", message.text.toString())

        dialog.requireView().findViewById<TextView>(R.id.rightButton).performClick()
        // Confirming restarts the app through its launcher intent.
        val restart = await { shadowOf(app).nextStartedActivity }
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, restart.component)
        // The stored API URL is now the other shop, without a trailing slash.
        assertEquals(shop + "shop-uk", AppPreferences.getApiUrl())
        // the new start opens the other shop at the link
        val again = mainScreen(app)
        // The new start must end up at the linked address itself.
        assertEquals(other, await { shadowOf(startPage(again)).lastLoadedUrl.takeIf { it == other } })
    }
}
