/*
 * Exercises AppPreferences through the app's own DataStore under Robolectric. It covers stored
 * values against caller defaults, the BSC membership rule, and cookie choices turned into a list
 * of declined category keys. It also covers partial versus full removal of BSC data and default
 * reads from an unreadable store. Each write goes through writeValueBlocking and is read back at
 * once, so the assertions rest on the write having finished. The corrupt-store test puts the
 * original prefDataStore back in finally, so other tests keep the usual store.
 */
package prefs2

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import de.syritia.blaetterkatalog.customer.emp.EmpApplication
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.CookieItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = EmpApplication::class)
class AppPreferencesTest {

    @Test
    fun storedValuesWinOverDefaults() {
        AppPreferences.writeValueBlocking(AppPreferences.USED_LOCALE, "fr_FR")
        assertEquals("fr_FR", AppPreferences.getUsedLocale("de_DE"))
        AppPreferences.writeValueBlocking(AppPreferences.API_URL, "http://127.0.0.1:8080/")
        assertEquals("http://127.0.0.1:8080/", AppPreferences.getApiUrl())
        // unset keys give the caller's default; BSC membership needs an active BSC in a BSC shop
        assertFalse(AppPreferences.readValueBlocking(AppPreferences.VOUCHER_EXPLAIN_OVERLAY_SHOWN, false))
        AppPreferences.writeValueBlocking(AppPreferences.BSC_ACTIVE, true)
        // IS_BSC_SHOP is not written before this check, so the true result comes from its
        // unwritten state; writing it false then ends membership.
        assertTrue(AppPreferences.hasBscMembershipForShop())
        AppPreferences.writeValueBlocking(AppPreferences.IS_BSC_SHOP, false)
        assertFalse(AppPreferences.hasBscMembershipForShop())
    }

    @Test
    fun declinedCookieCategoriesGoIntoTheTermsList() {
        val analytics = CookieItem().apply { selected = false }
        val marketing = CookieItem().apply { selected = true }
        // The pair echoes the selected flags, analytics first. Only the declined analytics
        // category lands in the terms JSON, as analyse_cookies.
        assertEquals(Pair(false, true), AppPreferences.applyCookieSelection(analytics, marketing))
        assertEquals("[\"analyse_cookies\"]", AppPreferences.getCookieTermsJson())
        // a category left out keeps its earlier choice
        marketing.selected = false
        AppPreferences.applyCookieSelection(null, marketing)
        assertEquals("[\"analyse_cookies\", \"marketing_cookies\"]", AppPreferences.getDisallowedCookies())
    }

    @Test
    fun removingBscDataKeepsTheTokensUnlessAllIsCleared() {
        AppPreferences.writeValueBlocking(AppPreferences.BSC_CUSTOMER_ID, "4711")
        AppPreferences.writeValueBlocking(AppPreferences.DEVICE_TOKEN, "token")
        // With false the customer id is cleared, but DEVICE_TOKEN, which getAccessToken returns,
        // survives until the call with true.
        runBlocking { AppPreferences.removeBscData(false) }
        assertEquals("", AppPreferences.readValueBlocking(AppPreferences.BSC_CUSTOMER_ID, ""))
        assertEquals("token", AppPreferences.getAccessToken())
        runBlocking { AppPreferences.removeBscData(true) }
        assertEquals("", AppPreferences.getAccessToken())
    }

    @Test
    fun theSettingsReadTheirDefaultsFromACorruptStore() {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "corrupt.preferences_pb")
        file.writeText("not a preferences file")
        val store = AppPreferences.prefDataStore
        // Plain text is not a valid preferences protobuf, so reads fail; the assertions show the
        // read helpers then fall back to true, true and an empty title.
        AppPreferences.prefDataStore = PreferenceDataStoreFactory.create(produceFile = { file })
        try {
            assertTrue(AppPreferences.readHapticFeedback())
            assertTrue(AppPreferences.readShowAppUpdateInformation())
            assertEquals("", AppPreferences.readTrackingTitle())
        } finally {
            AppPreferences.prefDataStore = store
        }
    }
}
