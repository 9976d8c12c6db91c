/*
 * Exercises screens reached from the account tab. The open helper builds the main screen,
 * navigates to nav_account and then to a destination, and returns the resumed fragment there.
 * Tests then act on that fragment's views and check stored preferences, dialogs, started intents
 * and server requests. startServer starts a new ShopServer for each test and stores a start that
 * points at it, and stopServer ends it. Dialogs are looked up in the fragment manager only after
 * idle, because DialogFragment.show commits its transaction asynchronously.
 */
package de.syritia.blaetterkatalog.customer.emp.fragments

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.account.ui.CookieSettingsFragment
import app.account.ui.PersonalizedLogoFragment
import app.dialog.CustomDialogFragment
import app.json.GsonProvider
import com.zenvoto.Zenvoto
import coupons.CouponItem
import de.syritia.blaetterkatalog.customer.emp.await
import de.syritia.blaetterkatalog.customer.emp.awaitStarted
import de.syritia.blaetterkatalog.customer.emp.idle
import de.syritia.blaetterkatalog.customer.emp.layOut
import de.syritia.blaetterkatalog.customer.emp.mainScreen
import de.syritia.blaetterkatalog.customer.emp.shown
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.storedStartOnline
import de.syritia.blaetterkatalog.customer.emp.activity.CookieSettingsActivity
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import io.reactivex.rxjava3.functions.Consumer
import prefs2.AppPreferences
import prefs2.SessionManager
import prefs2.Translator
import shopserver.ShopServer
import java.io.File

/**
 * Settings, cookie settings, licences, the shop switch and the coupon pool, reached from the
 * app's start against the shop server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsAndCouponsTest {
    /**
     * This application is used to store the start, to read the clipboard and to watch started
     * activities.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: ShopServer

    @Before
    fun startServer() {
        server = ShopServer()
        storedStartOnline(app, server.start())
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun togglesAreStoredAndShownAgain() {
        AppPreferences.writeValueBlocking(AppPreferences.VIBRATION_ON, false)
        val settings = open(R.id.settingsFragment) as SettingsFragment
        val view = settings.requireView()
        assertFalse(view.findViewById<SwitchCompat>(R.id.shopping_vibration_killSwitch).isChecked)
        Zenvoto.contactFieldValue = "hash"
        // Each click flips one stored setting, and the asserts below read each one back from the
        // preferences.
        view.findViewById<View>(R.id.push_message_killswitch).performClick()
        view.findViewById<View>(R.id.shopping_vibration_killSwitch).performClick()
        view.findViewById<View>(R.id.appUpdateInformation_killSwitch).performClick()
        assertFalse(AppPreferences.isPushEnabled())
        assertEquals(null, Zenvoto.contactFieldValue)
        assertTrue(AppPreferences.readHapticFeedback())
        assertFalse(AppPreferences.readShowAppUpdateInformation())

        view.findViewById<View>(R.id.emp_font_container_link).performClick()
        idle()
        // single() fails if no dialog, or more than one, was added.
        val dialog = settings.parentFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        assertTrue(dialog.childFragmentManager.fragments.any { it is PersonalizedLogoFragment })

        view.findViewById<View>(R.id.darkModeOn).performClick()
        assertTrue(AppPreferences.isDarkModeEnabled())
    }

    @Test
    fun cookieChoicesAreSavedFromThePrivacyTexts() {
        val settings = open(R.id.settingsFragment) as SettingsFragment
        settings.requireView().findViewById<View>(R.id.tracking_container_link).performClick()
        // Tapping the tracking link starts the cookie settings screen as a new activity, which the
        // test then builds from the started intent.
        val started = awaitStarted(app, CookieSettingsActivity::class.java)
        val cookies = Robolectric.buildActivity(CookieSettingsActivity::class.java, started).setup().get()
        // The cookie screen hosts exactly one fragment, and single() fails otherwise.
        val fragment = cookies.supportFragmentManager.fragments.single() as CookieSettingsFragment
        val view = fragment.requireView()
        assertEquals("Analyse", view.findViewById<SwitchCompat>(R.id.analysis).text)
        view.findViewById<View>(R.id.cookie_policies_card).performClick()
        // The policies card starts an activity whose data URL ends in the cookie-policy path.
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.endsWith("/cookie-policy/"))

        // isChecked is set directly, not through a click, so only the values read by the save
        // button matter.
        view.findViewById<SwitchCompat>(R.id.analysis).isChecked = false
        view.findViewById<SwitchCompat>(R.id.marketing).isChecked = true
        view.findViewById<View>(R.id.saveBtn).performClick()
        assertTrue(cookies.isFinishing)
        // The term getters are suspend functions, so runBlocking waits for each stored value. The
        // analysis switch turned off gives a non-empty term, and the marketing switch turned on
        // gives an empty one.
        assertTrue(kotlinx.coroutines.runBlocking { AppPreferences.getAnalyticsTerm() }.isNotEmpty())
        assertTrue(kotlinx.coroutines.runBlocking { AppPreferences.getMarketingTerm() }.isEmpty())
    }

    @Test
    fun licencesListTheBundledLibraries() {
        val settings = open(R.id.settingsFragment) as SettingsFragment
        settings.requireView().findViewById<View>(R.id.settings_licences_text).performClick()
        idle()
        val dialog = settings.parentFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
        // The dialog's layout is searched for its RecyclerView, and more than 40 rows must be
        // present.
        assertTrue(findRecycler(dialog.requireView())!!.adapter!!.itemCount > 40)
    }

    @Test
    fun switchingTheShopLogsOutAndRestartsWithTheOtherInstance() {
        val settings = open(R.id.settingsFragment) as SettingsFragment
        var answered = false
        SessionManager.getInstance().createLoginTask("anna.demo@example.com", "Secret123!", null, null, settings.requireActivity())
            .run(Consumer<Any> { answered = true }, Consumer<Any> { answered = true })
        await { answered.takeIf { it } }
        assertTrue(AppPreferences.isLoggedIn())
        val list = settings.requireView().findViewById<RecyclerView>(R.id.shop_instances)
        // The list fills from the server, so the test waits for both shop instances.
        await { list.adapter!!.itemCount.takeIf { it == 2 } }
        // The list is measured and laid out by hand at 1000 by 2000 pixels so that the holder for
        // position 1 exists.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        // Picking another instance shows a confirmation dialog, and its right button accepts the
        // switch.
        val dialog = settings.parentFragmentManager.findFragmentByTag("customDialogTag") as CustomDialogFragment
        dialog.requireView().findViewById<View>(R.id.rightButton).performClick()
        // The app-update request carrying en_GB shows that the app is now running with the other
        // instance's locale.
        await { server.lastRequest("Content/getAppUpdateInformation")?.takeIf { it.contains("en_GB") } }
        await { AppPreferences.getUsedLocale("").takeIf { it == "en_GB" } }
        assertNotNull(server.lastRequest("User/doLogoutByToken"))
        assertFalse(AppPreferences.isLoggedIn())
        // The restart opens the launcher activity named in the manifest.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component,
            awaitStartedIntent().component)
    }

    @Test
    fun couponPoolShowsStoredVouchersWithServerDetails() {
        // The coupon pool reads its vouchers from this file.
        val cache = File(app.filesDir, "coupon_cache.bin")
        // One voucher still valid, one expired: only the first is asked for and shown.
        cache.writeText(GsonProvider.getGson().toJson(listOf(CouponItem("WELCOME10", DateTime.now().plusDays(5)),
            CouponItem("SHIRT5", DateTime.now().minusDays(1)))))
        val pool = open(R.id.couponPoolFragment) as CouponPoolFragment
        await { pool.couponAdapter!!.coupons.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("WELCOME10"), pool.couponAdapter!!.coupons.map { it!!.code })
        // The callout text comes with the voucher details from the server, not from the cache.
        assertEquals("10% off your next order", pool.couponAdapter!!.coupons[0]!!.calloutMsg)

        // the explanation over the list goes with a tap, then the voucher opens its dialog with the code to copy
        val explanation = pool.requireView().findViewById<View>(R.id.voucher_pool_explain_overlay)
        assertTrue(explanation.isShown)
        explanation.performClick()
        val list = pool.requireView().findViewById<RecyclerView>(R.id.list_coupons)
        // The list is laid out so that the holder for position 0 exists before it is looked up.
        layOut(list)
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(card.isShown)
        card.performClick()
        idle()
        val dialog = pool.parentFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single().requireView()
        assertEquals("WELCOME10", dialog.findViewById<TextView>(R.id.customTitle).text.toString())
        val copy = dialog.findViewById<TextView>(R.id.rightButton)
        assertTrue(copy.isShown)
        // The button label goes through Translator, so the expected text is translated the same
        // way.
        assertEquals(Translator.instance!!.translate("Copy Code"), copy.text.toString())
        copy.performClick()
        // Tapping copy puts the voucher code on the system clipboard as its first item.
        assertEquals("WELCOME10", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
    }

    /**
     * Searches depth-first and returns the first RecyclerView found, or null if the tree has none.
     */
    private fun findRecycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRecycler(view.getChildAt(it)) }
        else -> null
    }

    /** The launcher from the manifest, then the main screen it opens, then the given destination. */
    private fun open(destination: Int): Fragment {
        val main = mainScreen(app)
        // The account tab is opened first, then the destination inside it.
        main.navController.navigate(R.id.nav_account)
        main.navController.navigate(destination)
        idle()
        // The fragment is returned only once it is resumed and has a view, so tests can query its
        // views at once.
        return await { shown(main)?.takeIf { it.isResumed && it.view != null } }
    }

    /**
     * Blocks until the app has started another activity and returns its intent.
     */
    private fun awaitStartedIntent(): Intent = await { shadowOf(app).nextStartedActivity }

}
