package prefs2

import android.os.Handler
import android.os.Looper
import android.webkit.CookieManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.account.ui.UrlValueCallback
import app.json.GsonProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.CookieItem
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Customer
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.EmpDate
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationFavoriteHolder
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.NavigationHolder
import java.lang.reflect.Type
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Every getter here blocks its calling thread with runBlocking until DataStore delivers its first
 * snapshot, so a call from the main thread stalls until the store has loaded. prefDataStore must
 * be assigned before any member is used, or the lateinit access throws.
 */
object DataStorePreferences {
	lateinit var prefDataStore: DataStore<Preferences>
	val gson: Gson = GsonProvider.gson

	val FIRST_START_DONE: Preferences.Key<Boolean> =
		booleanPreferencesKey("FIRST_START_DONE_FLAG")

	val USED_LOCALE: Preferences.Key<String> =
		stringPreferencesKey("USED_LOCALE_KEY")

	val API_URL: Preferences.Key<String> =
		stringPreferencesKey("API_URL_KEY")

	val IS_BSC_SHOP: Preferences.Key<Boolean> =
		booleanPreferencesKey("IS_BSC_SHOP_KEY")

	val HAS_RETOURE_PORTAL: Preferences.Key<Boolean> =
		booleanPreferencesKey("HAS_RETOURE_PORTAL_KEY")

	val RETOURE_URL: Preferences.Key<String> =
		stringPreferencesKey("RETOURE_URL_KEY")

	val LOGO_IMAGE_PATH: Preferences.Key<String> =
		stringPreferencesKey("LOGO_IMAGE_PATH")

	val INSTANCE_NAME: Preferences.Key<String> =
		stringPreferencesKey("INSTANCE_NAME_KEY")

	val SHOP_SWITCH_DEEP_LINK_URL: Preferences.Key<String> =
		stringPreferencesKey("shopSwitchDeepLinkUrlKey")

	val LAST_USED_APP_UPDATE_VERSION: Preferences.Key<String> =
		stringPreferencesKey("last_used_app_update_version")

	val SMALL_APP_UPDATE_INFORMATION: Preferences.Key<Boolean> =
		booleanPreferencesKey("small_app_update_information")

	val SHOW_APP_UPDATE_INFORMATION: Preferences.Key<Boolean> =
		booleanPreferencesKey("show_app_update_information")

	val APP_UPDATE_DIALOG_START_COUNTER: Preferences.Key<Int> =
		intPreferencesKey("appupdatedialogstartappcounter")

	val APP_RATING_DIALOG_START_COUNTER: Preferences.Key<Int> =
		intPreferencesKey("appratingdialogstartappcounter")

	val APP_RATING_DIALOG_DISPLAYED: Preferences.Key<Boolean> =
		booleanPreferencesKey("appratingdialogdisplayed")

	val DARK_MODE_ENABLED: Preferences.Key<Boolean> =
		booleanPreferencesKey("darkModeEnabled")

	val PUSH_ENABLED: Preferences.Key<Boolean> =
		booleanPreferencesKey("pushEnabled")

	val VIBRATION_ON: Preferences.Key<Boolean> =
		booleanPreferencesKey("vibration_on")

	val FONT_LOGO_ENABLED: Preferences.Key<Boolean> =
		booleanPreferencesKey("empfontlogoenabled")

	val FONT_LOGO_NAME: Preferences.Key<String> =
		stringPreferencesKey("empfontlogoname")

	val VOUCHER_EXPLAIN_OVERLAY_SHOWN: Preferences.Key<Boolean> =
		booleanPreferencesKey("voucherexplainoverlayshown")

	val SHOW_BARCODE_SCANNER_INFO: Preferences.Key<Boolean> =
		booleanPreferencesKey("showBarcodeScannerInfo")

	val BSC_ACTIVE: Preferences.Key<Boolean> =
		booleanPreferencesKey("bscActive")

	val BSC_CUSTOMER_ID: Preferences.Key<String> =
		stringPreferencesKey("bscCustomerId")

	val BSC_FIRST_NAME: Preferences.Key<String> =
		stringPreferencesKey("bscFirstName")

	val BSC_LAST_NAME: Preferences.Key<String> =
		stringPreferencesKey("bscLastName")

	val BSC_VALIDITY_DATE: Preferences.Key<String> =
		stringPreferencesKey("bscValidityDate")

	val LOGIN_NAME: Preferences.Key<String> =
		stringPreferencesKey("loginname")

	val CUSTOMER_EMAIL: Preferences.Key<String> =
		stringPreferencesKey("customerEmail")

	val CUSTOMER_GRAVATAR_URL: Preferences.Key<String> =
		stringPreferencesKey("customerGravatarUrl")

	val LATEST_LOGIN_TYPE: Preferences.Key<String> =
		stringPreferencesKey("latestLoginType")

	val DEVICE_TOKEN: Preferences.Key<String> =
		stringPreferencesKey("device_token")

	val DEVICE_TOKEN_EXPIRES: Preferences.Key<Long> =
		longPreferencesKey("device_token_expires")

	val REFRESH_TOKEN: Preferences.Key<String> =
		stringPreferencesKey("refresh_token")

	val SETTINGS_LOGGED_IN: Preferences.Key<Boolean> =
		booleanPreferencesKey("KEY_SETTINGS_LOGGED_IN")

	val SALTED_HASH: Preferences.Key<String> =
		stringPreferencesKey("saltedHash")

	val SEC_FEATURE_VALUE: Preferences.Key<String> =
		stringPreferencesKey("SEC_FEATURE_VALUE")

	val HAS_TRACKING_COOKIES_SET: Preferences.Key<Boolean> =
		booleanPreferencesKey("hasTrackingCookiesSet")

	val DISALLOWED_COOKIES: Preferences.Key<String> =
		stringPreferencesKey("disallowedCookiesKey")

	val SERVICE_BUTTON_VISIBILITY: Preferences.Key<String> =
		stringPreferencesKey("serviceButtonVisibilityKey")

	val TRACKING_SETTINGS_TITLE: Preferences.Key<String> =
		stringPreferencesKey("trackingSettingsTitleKey")

	val ANALYSE_COOKIE_TERM: Preferences.Key<String> =
		stringPreferencesKey("analyseCookieTerm")

	val MARKETING_COOKIE_TERM: Preferences.Key<String> =
		stringPreferencesKey("marketingCookieTerm")

	val NAVIGATION_CONTENT: Preferences.Key<String> =
		stringPreferencesKey("navigationContent")

	val NAVIGATION_FAVORITE: Preferences.Key<String> =
		stringPreferencesKey("navigationFavoriteKey")

	val CURRENT_APP_VERSION_FEATURES: Preferences.Key<String> =
		stringPreferencesKey("current_app_version_features")

	val MY_LIST_SECTIONS: Preferences.Key<String> =
		stringPreferencesKey("MY_EMP_LIST_SECTIONS")

	val BASE_CONFIG_UPDATES: Preferences.Key<String> =
		stringPreferencesKey("baseconfigupdates")

	val VERSION: Preferences.Key<String> =
		stringPreferencesKey("version")

	val STOREFRONT_PASS: Preferences.Key<String> =
		stringPreferencesKey("storefront_pass")

	val DEBUG_URL_PATH: Preferences.Key<String> =
		stringPreferencesKey("debug_url_path")
	/**
	 * These are two separate edits. BSC_ACTIVE is first set to false by a blocking write, then to
	 * isActive, so collectors of data can observe the intermediate false.
	 */
	suspend fun setBscActive(isActive: Boolean) {
		writeValueBlocking(
				BSC_ACTIVE,
				false
		)
		prefDataStore.edit { prefs ->
			prefs[BSC_ACTIVE] = isActive
		}
	}

	fun getAccessToken(): String {
		return runBlocking(Dispatchers.IO) {
			val token = prefDataStore.data.map { prefs ->
				prefs[DEVICE_TOKEN] ?: ""
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
			token
		}
	}

	/**
	 * Without a stored URL, this returns the built-in shop address.
	 */
	fun getApiUrl(): String {
		val apiUrl = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[API_URL] ?: "https://www.shop.example"
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return apiUrl
	}

	fun getBscFirstName(): String {
		val firstName = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[BSC_FIRST_NAME] ?: ""
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return firstName
	}

	/**
	 * A missing or empty stored string returns null without parsing. The cast is unchecked, so
	 * type must describe T. Otherwise the mismatch surfaces as a ClassCastException at the caller.
	 * Malformed stored JSON makes Gson throw.
	 */
	@Suppress("UNCHECKED_CAST")
	fun <T> getContent(
			key: Preferences.Key<String>,
			type: Type
	): T? {
		val resultJson = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[key] ?: ""
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return if(resultJson.isNotEmpty())
			gson.fromJson(
					resultJson,
					TypeToken.get(type) as TypeToken<T>
			)
		else null
	}

	fun getDebugURLPath(): String {
		return runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[DEBUG_URL_PATH] ?: ""
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
	}

	fun getCookieTermsJson(): String {
		val analyseCookieTerm = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[ANALYSE_COOKIE_TERM] ?: ""
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		val marketingCookieTerm = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[MARKETING_COOKIE_TERM] ?: ""
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		// The JSON array is built by hand. An empty term is left out, and the comma appears only
		// when both terms are present. Both empty gives [], only "m" gives ["m"], and both give
		// ["a", "m"].
		var cookieTermsJson = "["
		if(analyseCookieTerm.isEmpty().not()) {
			cookieTermsJson += "\"$analyseCookieTerm\""
		}
		if(marketingCookieTerm.isEmpty().not()) {
			if(analyseCookieTerm.isEmpty().not()) {
				cookieTermsJson += ", "
			}
			cookieTermsJson += "\"$marketingCookieTerm\""
		}
		Logger2.enabled
		return "$cookieTermsJson]"
	}

	fun getLogoImagePath(): String {
		val path = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[LOGO_IMAGE_PATH] ?: ""
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return path
	}

	fun getLatestLoginType(): String {
		val loginType = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[LATEST_LOGIN_TYPE] ?: ""
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return loginType
	}

	val navigationHolder: NavigationHolder?
		get() = getContent(
				NAVIGATION_CONTENT,
				object : TypeToken<NavigationHolder>() {}.type)

	fun getNavigationFavoriteHolder(): NavigationFavoriteHolder? = getContent(
			NAVIGATION_FAVORITE,
			object : TypeToken<NavigationFavoriteHolder>() {}.type)

	fun getSaltedEmailHash(): String {
		return runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[SALTED_HASH] ?: ""
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
	}

	fun getSecFeatureValue(): String {
		return runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[SEC_FEATURE_VALUE] ?: ""
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
	}

	fun getStorefrontPass(): String {
		return runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[STOREFRONT_PASS] ?: "storefront:PASSWORD_PLACEHOLDER"
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
	}

	/**
	 * A stored value takes precedence, and defaultLocale is only returned, never persisted.
	 */
	fun getUsedLocale(defaultLocale: String): String {
		val usedLocale = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[USED_LOCALE] ?: defaultLocale
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return usedLocale
	}

	fun isBscActive(): Boolean {
		val isBscActive = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[BSC_ACTIVE] ?: false
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return isBscActive
	}

	/**
	 * isBscShop defaults to true when unset. Until IS_BSC_SHOP is written, the result depends only
	 * on BSC_ACTIVE.
	 */
	fun hasBscMemberShipForShop(): Boolean {
		return runBlocking(Dispatchers.IO) {
			isBscShop() && isBscActive()
		}
	}

	/**
	 * An unset value counts as enabled.
	 */
	fun isPushEnabled(): Boolean {
		val isPushEnabled = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[PUSH_ENABLED] ?: true
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return isPushEnabled
	}

	fun hasTrackingCookiesSet(): Boolean {
		val hasTrackingCookiesSet = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[HAS_TRACKING_COOKIES_SET] ?: false
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return hasTrackingCookiesSet
	}

	/**
	 * An unset value counts as a BSC shop.
	 */
	fun isBscShop(): Boolean {
		return runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[IS_BSC_SHOP] ?: true
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
	}

	fun isDarkModeEnabled(): Boolean {
		val isDarkModeEnabled = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[DARK_MODE_ENABLED] ?: false
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return isDarkModeEnabled
	}

	fun isLoggedIn(): Boolean {
		val isLoggedIn = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[SETTINGS_LOGGED_IN] ?: false
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		return isLoggedIn
	}

	fun applyCookieSelection(
			analyseSelection: CookieItem?,
			marketingSelection: CookieItem?
	): Pair<Boolean, Boolean> {
		var assumedAnalytiksOn = false
		var assumedMarketingOn = false

		// A null selection leaves the stored term as it was, so an earlier decline stays in the
		// cookie. Its flag in the result stays false.
		if(analyseSelection != null) {
			// An accepted category stores an empty term, which getCookieTermsJson then drops. A
			// declined one stores the item's key, or a fixed name if the key is null. A null
			// selected counts as declined.
			if(analyseSelection.selected == true) {
				writeValueBlocking(
						ANALYSE_COOKIE_TERM,
						""
				)
				assumedAnalytiksOn = true
			} else {
				val selectedKey = analyseSelection.key
				writeValueBlocking(
						ANALYSE_COOKIE_TERM,
						selectedKey ?: "analyse_cookies"
				)
			}
		}

		if(marketingSelection != null) {
			if(marketingSelection.selected == true) {
				writeValueBlocking(
						MARKETING_COOKIE_TERM,
						""
				)
				assumedMarketingOn = true
			} else {
				val selectedKey = marketingSelection.key
				writeValueBlocking(
						MARKETING_COOKIE_TERM,
						selectedKey ?: "marketing_cookies"
				)
			}
		}
		// getCookieTermsJson reads the terms written just above, so this must come after both
		// writes. URLEncoder turns spaces into "+", and the replace turns them into "%20". For
		// example, ["a", "m"] becomes %5B%22a%22%2C%20%22m%22%5D.
		val encodedCookieString: String = URLEncoder.encode(
				getCookieTermsJson(),
				StandardCharsets.UTF_8.name()
		)
				.replace(
						"+",
						"%20"
				)
		// The cookie name falls back to "disallowed_cookies" when none is stored. The cookie is
		// set on getApiUrl(), so changing API_URL changes which URL receives it.
		val cookieName = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[DISALLOWED_COOKIES] ?: "disallowed_cookies"
			}.catch {
				"$this"
				Logger2.enabled
			}.first()
		}
		// Kotlin's run scope function: the block executes immediately on the calling thread
		Handler(Looper.getMainLooper()).run {
			val cookieManager = CookieManager.getInstance()
			cookieManager.setCookie(
					getApiUrl(),
					"$cookieName=$encodedCookieString;",
					UrlValueCallback(
							1,
							encodedCookieString
					)
			)
		}

		// Holds (analytics accepted, marketing accepted). Each is true only when that selection
		// was passed with selected == true in this call.
		return Pair(
				assumedAnalytiksOn,
				assumedMarketingOn
		)
	}
	/**
	 * One atomic edit per call. Several keys written this way are not updated together.
	 */
	suspend fun <T> writeValue(
			key: Preferences.Key<T>,
			value: T
	) {
		prefDataStore.edit { prefs ->
			prefs[key] = value
		}
	}

	/**
	 * Blocks the caller until the edit has completed. Calling it inside another runBlocking on the
	 * same thread nests the blocking.
	 */
	fun <T> writeValueBlocking(
			key: Preferences.Key<T>,
			value: T
	) {
		runBlocking(Dispatchers.IO) { writeValue(key, value) }
	}

	/**
	 * Each writeValue is its own edit, applied in this order. If one throws, the fields written
	 * before it stay saved.
	 */
	suspend fun saveUserData(
			user: Customer,
			isBscActive: Boolean,
			validity: EmpDate
	) {
		writeValue(
				BSC_CUSTOMER_ID,
				user.customerId
		)
		writeValue(
				BSC_FIRST_NAME,
				user.firstName
		)
		writeValue(
				BSC_LAST_NAME,
				user.lastName
		)
		writeValue(
				BSC_ACTIVE,
				isBscActive
		)
		writeValue(
				BSC_VALIDITY_DATE,
				org.joda.time.format.a_2.c().k(Locale.getDefault()).e(validity.date)
		)
		writeValue(
				CUSTOMER_EMAIL,
				user.email
		)
		writeValue(
				CUSTOMER_GRAVATAR_URL,
				user.email
		)
	}
}
