/*
 * Drives the account tab of the main screen through login, registration, settings, the order list
 * and the membership card, against a ShopServer created fresh for each test. open builds the main
 * screen once per test and, when asked, logs in through SessionManager. It then navigates into the
 * account graph and to the wanted destination, and waits until that fragment is resumed and has a
 * view. Screens started for a result are built with Robolectric from the intent the main screen
 * sent. answerLogin fills the shown login form, waits for that screen to finish and feeds its
 * result back to main. The checks read the navigation controller's destination and arguments and
 * the requests the server recorded.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.account.ui.AccountLoggedInFragment
import app.account.ui.LoginOptionsFragment
import app.ui.click.OrderItemViewHolder
import com.google.android.gms.pay.PayClient
import com.google.android.gms.pay.SavePassesActivity
import de.syritia.blaetterkatalog.customer.emp.await
import de.syritia.blaetterkatalog.customer.emp.awaitStarted
import de.syritia.blaetterkatalog.customer.emp.idle
import de.syritia.blaetterkatalog.customer.emp.layOut
import de.syritia.blaetterkatalog.customer.emp.mainScreen
import de.syritia.blaetterkatalog.customer.emp.shown
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.storedStartOnline
import de.syritia.blaetterkatalog.customer.emp.activity.LoginActivity
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity
import de.syritia.blaetterkatalog.customer.emp.activity.ReturnQRCodeActivity
import de.syritia.blaetterkatalog.customer.emp.bsccard.BscCardFragment
import io.reactivex.rxjava3.functions.Consumer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import prefs2.AppPreferences
import prefs2.SessionManager
import prefs2.Translator
import shopserver.ShopServer

/**
 * The account tab, its settings, the order list and the membership card, reached from the app's
 * start against the shop server stand-in and its customer.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Replaced in every startServer call, so no state carries over from one test to the next.
     */
    private lateinit var server: ShopServer
    /**
     * Set by the first open call and kept for the rest of the test; answerLogin and assertHub read
     * it, so open must run before them.
     */
    private lateinit var main: MainActivity

    @Before
    fun startServer() {
        server = ShopServer()
        // Records the address before open starts the main screen, so the app starts online against
        // this server.
        storedStartOnline(app, server.start())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun loggedOutAccountTabRegistersACustomerAndOffersItsLinks() {
        // logIn = false leaves the session as it is, so the tab starts with the login options.
        val account = open(R.id.myEmpFragment, logIn = false) as MyEmpFragment
        // The options fragment is the first child of the account fragment once it has attached.
        val options = await { account.childFragmentManager.fragments.firstOrNull() as? LoginOptionsFragment }
        assertEquals("My account", account.requireView().findViewById<TextView>(R.id.my_emp_title).text)
        // login and registration open the login screen, the latter on its registration page
        var login = Intent()
        // Each pair is a button and whether the screen it starts must open on its registration
        // page.
        for ((button, registration) in listOf(R.id.login_button to false, R.id.registration_button to true)) {
            tap(options.requireView().findViewById(button))
            login = awaitStarted(app, LoginActivity::class.java)
            // The default is the opposite of the expected value, so a missing extra fails the
            // check in both rounds.
            assertEquals(registration, login.getBooleanExtra("startWithRegistration", !registration))
        }
        // a new customer, who has no membership card, gets the hub on the tab
        answerLogin(login) { form: RegistrationFragment ->
            val fields = form.binding!!
            fields.radioMr.isChecked = true
            fields.inputFirstName.setText("Bert")
            fields.inputLastName.setText("Probe")
            fields.inputEmail.setText("bert.probe@example.org")
            fields.inputPassword.setText("Kiwi-2026!")
            fields.inputPasswordRepeat.setText("Kiwi-2026!")
            fields.termsInclude.cbCheckbox.isChecked = true
            // Runs the main-looper work queued by the input above before the button is handed back
            // and tapped.
            idle()
            // The lambda's last expression is the button that answerLogin taps.
            fields.btnRegistration
        }
        // Registration must leave the customer logged in, with the new first name in the head of
        // the tab.
        assertHub(account, "Bert")
        val rows = account.requireView().findViewById<RecyclerView>(R.id.my_emp_list)
        // Rows exist only after layout, so the list is laid out before a holder is looked up at
        // position 0.
        layOut(rows)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        // idle lets the navigation finish; the first row must open the account browser on the
        // orders path.
        assertEquals(R.id.browserFragmentAccount, main.navController.currentDestination!!.id)
        assertTrue(main.navController.currentBackStackEntry!!.arguments!!.getString("startUrlKey")!!.endsWith("/orders/"))
    }

    @Test
    fun loginFromTheAccountTabShowsTheCustomersHub() {
        val account = open(R.id.myEmpFragment, logIn = false) as MyEmpFragment
        val options = await { account.childFragmentManager.fragments.firstOrNull() as? LoginOptionsFragment }
        tap(options.requireView().findViewById(R.id.login_button))
        // The type argument picks the form that the lambda receives from the login host.
        answerLogin(awaitStarted(app, LoginActivity::class.java)) { form: AllOptionsLoginFragment ->
            form.binding!!.usernameLayout!!.editText!!.setText("anna.demo@example.com")
            form.binding!!.passwordLayout!!.editText!!.setText("Secret123!")
            form.binding!!.loginButton!!
        }
        assertHub(account, "Anna")
        // lastRequest is non-null only if the app called that endpoint, so the name shown came
        // from the server's user data.
        assertNotNull(server.lastRequest("User/getBasicUserData"))
    }

    @Test
    fun accountSettingsOpenTheShopPagesAndLogOut() {
        // Each expected start URL is the translation of its key.
        val translator = Translator.instance!!
        for ((button, key) in listOf(R.id.personal_data_button to "USERDATA_EDIT_URL",
                R.id.address_book_button to "ADDRESS_EDIT_URL", R.id.review_button to "EVALUATION_URL")) {
            // The settings are opened again each round; logIn = true logs in only in the first
            // round, because later rounds find a live session.
            val settings = open(R.id.accountSettingsFragment, logIn = true)
            settings.requireView().findViewById<View>(button).performClick()
            idle()
            assertEquals(R.id.browserFragmentAccount, main.navController.currentDestination!!.id)
            assertEquals(translator.translate(key), main.navController.currentBackStackEntry!!.arguments!!.getString("startUrlKey"))
        }
        // The loop left the customer logged in, so no login is needed here.
        val settings = open(R.id.accountSettingsFragment, logIn = false)
        settings.requireView().findViewById<View>(R.id.logout_button).performClick()
        // the server ends the session of the token the app held, and the main screen goes home
        await { main.binding!!.bottomNavigation.selectedItemId.takeIf { it == R.id.nav_home } }
        assertFalse(AppPreferences.isLoggedIn())
        // The server must have received the logout by token, beyond the local session being
        // cleared.
        assertNotNull(server.lastRequest("User/doLogoutByToken"))
    }

    @Test
    fun orderListShowsTheOrdersAndTheirReturns() {
        val orders = open(R.id.orderListFragment, logIn = true) as OrderListFragment
        val list = orders.requireView().findViewById<RecyclerView>(R.id.list_orders)
        // Waits until both orders have arrived before the rows are laid out.
        await { list.adapter?.itemCount?.takeIf { it == 2 } }
        layOut(list)
        // the first order has a return: its QR code
        (list.findViewHolderForAdapterPosition(0) as OrderItemViewHolder).returnCard.performClick()
        val qr = awaitStarted(app, ReturnQRCodeActivity::class.java)
        // Built from the started intent, the QR screen must draw an image.
        val qrScreen = Robolectric.buildActivity(ReturnQRCodeActivity::class.java, qr).setup().get()
        assertNotNull(qrScreen.findViewById<ImageView>(R.id.qrCodeImage).drawable)
        // the second one opens the return form with the order's number and postcode
        (list.findViewHolderForAdapterPosition(1) as OrderItemViewHolder).returnCard.performClick()
        // The click navigates; idle lets the navigation finish before the back stack entry is
        // read.
        idle()
        val post = main.navController.currentBackStackEntry!!.arguments!!.getString("postContentKey")!!
        // The post body is form-encoded and must start with the second order's number as its first
        // field, with more fields after the "&".
        assertTrue(post.startsWith("dwfrm_returnsearch_ordernumber=100201&"))
    }

    @Test
    fun aSwipeOnTheShownOrdersStopsItsSpinner() {
        val orders = open(R.id.orderListFragment, logIn = true) as OrderListFragment
        // Waits for the first load so that the spinner check below concerns the reload only.
        await { orders.requireView().findViewById<RecyclerView>(R.id.list_orders).adapter?.itemCount?.takeIf { it == 2 } }
        val swipe = orders.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeToRefresh)
        // what the swipe does: the spinner turns and the orders load again
        swipe.isRefreshing = true
        orders.loadOrders(true)
        // takeIf gives null while the spinner turns, so await waits until the reload has stopped
        // it.
        await { swipe.isRefreshing.takeIf { !it } }
    }

    @Test
    fun membershipCardShowsTheCustomersCard() {
        val account = open(R.id.myEmpFragment, logIn = true) as MyEmpFragment
        // The logged-in child replaces the options once the session exists.
        val loggedIn = await { account.childFragmentManager.fragments.firstOrNull() as? AccountLoggedInFragment }
        loggedIn.requireView().findViewById<View>(R.id.bsc_card_button).performClick()
        // The card opens in the main screen's host, where shown finds it.
        val card = await { shown(main) as? BscCardFragment }
        val view = card.requireView()
        assertEquals("Anna Beispiel", view.findViewById<TextView>(R.id.bscCardName).text)
        assertEquals("C000123", view.findViewById<TextView>(R.id.bscCardCustomerNo).text)
        // The QR drawable arrives later, so the test waits for it instead of reading it once.
        await { view.findViewById<ImageView>(R.id.bscQrcode).drawable }
        // The pay button is the container's first child; tap checks that it is shown before
        // clicking it.
        tap(view.findViewById<FrameLayout>(R.id.google_pay_container).getChildAt(0))
        // The passes JSON handed to the client must carry the customer number.
        assertTrue(PayClient.lastPassesJson.contains("C000123"))
        // the wallet's answer comes back to the activity under the request code the card asked for
        val wallet = shadowOf(main).nextStartedActivityForResult
        // Building the wallet activity from the intent lets it set its own result code and data.
        val saved = Robolectric.buildActivity(SavePassesActivity::class.java, wallet.intent).setup().get()
        // The result is delivered back under this request code.
        assertEquals(700, wallet.requestCode)
        shadowOf(main).receiveResult(wallet.intent, shadowOf(saved).resultCode, shadowOf(saved).resultIntent)
        // The toast shows only if the main screen passed the wallet's result on to the card.
        assertEquals("BSC card was added.", ShadowToast.getTextOfLatestToast())
    }

    private fun tap(view: View) {
        // performClick still runs on a hidden view, so visibility is asserted first.
        assertTrue(view.isShown)
        view.performClick()
    }

    /**
     * The login screen that the account tab started: its shown form filled in by the given steps,
     * which return the button to send it, and the screen's result handed back to the tab.
     */
    private inline fun <reified T : Fragment> answerLogin(started: Intent, fill: (T) -> View) {
        // setup runs create, start and resume, so the login navigation host and its first form
        // exist.
        val login = Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
        val host = login.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_login) as NavHostFragment
        // reified lets as? T test the real type at run time, so await keeps polling until the
        // wanted form is the one shown.
        tap(fill(await { host.childFragmentManager.primaryNavigationFragment as? T }))
        // isFinishing becomes true once the login screen has called finish after setting its
        // result.
        await { login.isFinishing.takeIf { it } }
        // The login screen's result goes back under the original intent, as Android would deliver
        // it.
        shadowOf(main).receiveResult(started, shadowOf(login).resultCode, shadowOf(login).resultIntent)
    }

    /** The hub on the account tab, still shown, with the customer's first name in the tab's head. */
    private fun assertHub(account: MyEmpFragment, firstName: String) {
        await { account.childFragmentManager.fragments.firstOrNull() as? AccountLoggedInFragment }
        // assertSame requires the same fragment instance to still be on screen, so a recreated
        // account fragment would fail.
        assertSame(account, shown(main))
        val name = account.requireView().findViewById<TextView>(R.id.brand_name_label)
        assertTrue(name.isShown)
        assertEquals(firstName, name.text)
    }

    /** The launcher from the manifest, then the main screen it opens, then the given destination of the account tab. */
    private fun open(destination: Int, logIn: Boolean): Fragment {
        // Only the first call in a test creates the main screen; later calls reuse it and its
        // navigation state.
        if (!this::main.isInitialized) {
            main = mainScreen(app)
        }
        if (logIn && !AppPreferences.isLoggedIn()) {
            // Both consumers, success and error, set the flag, so the wait ends either way; the
            // assert that follows tells the two apart.
            var answered = false
            SessionManager.getInstance().createLoginTask("anna.demo@example.com", "Secret123!", null, null, main)
                .run(Consumer<Any> { answered = true }, Consumer<Any> { answered = true })
            await { answered.takeIf { it } }
            assertTrue(AppPreferences.isLoggedIn())
        }
        // Navigating to the account graph first puts its start fragment below the wanted
        // destination.
        main.navController.navigate(R.id.nav_account)
        if (destination != R.id.myEmpFragment) main.navController.navigate(destination)
        idle()
        // A fragment can be shown before it is resumed or has a view; waiting for both lets
        // callers use requireView.
        return await { shown(main)?.takeIf { it.isResumed && it.view != null } }
    }

}
