/*
 * Holds the DataStore preference keys the app uses and wraps reads and writes of them in blocking
 * calls that Java and non-coroutine code can use. Most getters follow one pattern: runBlocking on
 * Dispatchers.IO, map the current Preferences snapshot to one key with a fallback, take first()
 * and rethrow any read error. Writes go through writeValue, which edits one key per transaction,
 * and writeValueBlocking wraps it for blocking callers. prefDataStore must be assigned before any
 * member below touches it. applyCookieSelection ties the cookie-term keys to the WebView cookie
 * store, and the alias fields and properties near the end forward to the members above.
 */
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
import org.joda.time.format.DateTimeFormat

object AppPreferences {
	/**
	 * Must be set once, before the first read or write; the accessors below dereference it, and
	 * reading it unset throws UninitializedPropertyAccessException.
	 */
	lateinit var prefDataStore: DataStore<Preferences>
	/**
	 * Shared Gson instance that getContent uses to turn stored JSON strings back into objects.
	 */
	@JvmField
	val gson: Gson = GsonProvider.getGson()

	/**
	 * Each key's string name is what DataStore persists; changing that string orphans the value
	 * already stored under the old name, while the Kotlin field name can change freely.
	 */
	@JvmField
	val FIRST_START_DONE: Preferences.Key<Boolean> =
		booleanPreferencesKey("FIRST_START_DONE_FLAG")

	/**
	 * getUsedLocale takes its fallback from the caller, so this key has no fixed default.
	 */
	@JvmField
	val USED_LOCALE: Preferences.Key<String> =
		stringPreferencesKey("USED_LOCALE_KEY")

	@JvmField
	val API_URL: Preferences.Key<String> =
		stringPreferencesKey("API_URL_KEY")

	/**
	 * isBscShop treats an unset value as true.
	 */
	@JvmField
	val IS_BSC_SHOP: Preferences.Key<Boolean> =
		booleanPreferencesKey("IS_BSC_SHOP_KEY")

	@JvmField
	val HAS_RETOURE_PORTAL: Preferences.Key<Boolean> =
		booleanPreferencesKey("HAS_RETOURE_PORTAL_KEY")

	@JvmField
	val RETOURE_URL: Preferences.Key<String> =
		stringPreferencesKey("RETOURE_URL_KEY")

	@JvmField
	val LOGO_IMAGE_PATH: Preferences.Key<String> =
		stringPreferencesKey("LOGO_IMAGE_PATH")

	@JvmField
	val INSTANCE_NAME: Preferences.Key<String> =
		stringPreferencesKey("INSTANCE_NAME_KEY")

	@JvmField
	val SHOP_SWITCH_DEEP_LINK_URL: Preferences.Key<String> =
		stringPreferencesKey("shopSwitchDeepLinkUrlKey")

	@JvmField
	val LAST_USED_APP_UPDATE_VERSION: Preferences.Key<String> =
		stringPreferencesKey("last_used_app_update_version")

	@JvmField
	val SMALL_APP_UPDATE_INFORMATION: Preferences.Key<Boolean> =
		booleanPreferencesKey("small_app_update_information")

	@JvmField
	val SHOW_APP_UPDATE_INFORMATION: Preferences.Key<Boolean> =
		booleanPreferencesKey("show_app_update_information")

	@JvmField
	val APP_UPDATE_DIALOG_START_COUNTER: Preferences.Key<Int> =
		intPreferencesKey("appupdatedialogstartappcounter")

	@JvmField
	val APP_RATING_DIALOG_START_COUNTER: Preferences.Key<Int> =
		intPreferencesKey("appratingdialogstartappcounter")

	@JvmField
	val APP_RATING_DIALOG_DISPLAYED: Preferences.Key<Boolean> =
		booleanPreferencesKey("appratingdialogdisplayed")

	@JvmField
	val DARK_MODE_ENABLED: Preferences.Key<Boolean> =
		booleanPreferencesKey("darkModeEnabled")

	/**
	 * isPushEnabled treats an unset value as true.
	 */
	@JvmField
	val PUSH_ENABLED: Preferences.Key<Boolean> =
		booleanPreferencesKey("pushEnabled")

	@JvmField
	val VIBRATION_ON: Preferences.Key<Boolean> =
		booleanPreferencesKey("vibration_on")

	@JvmField
	val FONT_LOGO_ENABLED: Preferences.Key<Boolean> =
		booleanPreferencesKey("empfontlogoenabled")

	@JvmField
	val FONT_LOGO_NAME: Preferences.Key<String> =
		stringPreferencesKey("empfontlogoname")

	@JvmField
	val VOUCHER_EXPLAIN_OVERLAY_SHOWN: Preferences.Key<Boolean> =
		booleanPreferencesKey("voucherexplainoverlayshown")

	@JvmField
	val SHOW_BARCODE_SCANNER_INFO: Preferences.Key<Boolean> =
		booleanPreferencesKey("showBarcodeScannerInfo")

	/**
	 * isBscActive treats an unset value as false; hasBscMemberShipForShop combines it with
	 * IS_BSC_SHOP.
	 */
	@JvmField
	val BSC_ACTIVE: Preferences.Key<Boolean> =
		booleanPreferencesKey("bscActive")

	@JvmField
	val BSC_CUSTOMER_ID: Preferences.Key<String> =
		stringPreferencesKey("bscCustomerId")

	@JvmField
	val BSC_FIRST_NAME: Preferences.Key<String> =
		stringPreferencesKey("bscFirstName")

	@JvmField
	val BSC_LAST_NAME: Preferences.Key<String> =
		stringPreferencesKey("bscLastName")

	/**
	 * saveUserData stores this already formatted as a medium-style date in the default locale, so
	 * its text depends on the locale in effect at save time.
	 */
	@JvmField
	val BSC_VALIDITY_DATE: Preferences.Key<String> =
		stringPreferencesKey("bscValidityDate")

	@JvmField
	val LOGIN_NAME: Preferences.Key<String> =
		stringPreferencesKey("loginname")

	@JvmField
	val CUSTOMER_EMAIL: Preferences.Key<String> =
		stringPreferencesKey("customerEmail")

	@JvmField
	val CUSTOMER_GRAVATAR_URL: Preferences.Key<String> =
		stringPreferencesKey("customerGravatarUrl")

	@JvmField
	val LATEST_LOGIN_TYPE: Preferences.Key<String> =
		stringPreferencesKey("latestLoginType")

	@JvmField
	val DEVICE_TOKEN: Preferences.Key<String> =
		stringPreferencesKey("device_token")

	@JvmField
	val DEVICE_TOKEN_EXPIRES: Preferences.Key<Long> =
		longPreferencesKey("device_token_expires")

	@JvmField
	val REFRESH_TOKEN: Preferences.Key<String> =
		stringPreferencesKey("refresh_token")

	@JvmField
	val SETTINGS_LOGGED_IN: Preferences.Key<Boolean> =
		booleanPreferencesKey("KEY_SETTINGS_LOGGED_IN")

	@JvmField
	val SALTED_HASH: Preferences.Key<String> =
		stringPreferencesKey("saltedHash")

	@JvmField
	val SEC_FEATURE_VALUE: Preferences.Key<String> =
		stringPreferencesKey("SEC_FEATURE_VALUE")

	@JvmField
	val HAS_TRACKING_COOKIES_SET: Preferences.Key<Boolean> =
		booleanPreferencesKey("hasTrackingCookiesSet")

	/**
	 * Holds the cookie name that applyCookieSelection writes; when absent, that method uses a
	 * fixed fallback name.
	 */
	@JvmField
	val DISALLOWED_COOKIES: Preferences.Key<String> =
		stringPreferencesKey("disallowedCookiesKey")

	@JvmField
	val SERVICE_BUTTON_VISIBILITY: Preferences.Key<String> =
		stringPreferencesKey("serviceButtonVisibilityKey")

	@JvmField
	val TRACKING_SETTINGS_TITLE: Preferences.Key<String> =
		stringPreferencesKey("trackingSettingsTitleKey")

	/**
	 * Non-empty only while the analytics item is unselected; getCookieTermsJson lists it when
	 * non-empty.
	 */
	@JvmField
	val ANALYSE_COOKIE_TERM: Preferences.Key<String> =
		stringPreferencesKey("analyseCookieTerm")

	@JvmField
	val MARKETING_COOKIE_TERM: Preferences.Key<String> =
		stringPreferencesKey("marketingCookieTerm")

	/**
	 * Holds JSON that navigationHolder parses through getContent; a missing or empty value yields
	 * null.
	 */
	@JvmField
	val NAVIGATION_CONTENT: Preferences.Key<String> =
		stringPreferencesKey("navigationContent")

	@JvmField
	val NAVIGATION_FAVORITE: Preferences.Key<String> =
		stringPreferencesKey("navigationFavoriteKey")

	@JvmField
	val CURRENT_APP_VERSION_FEATURES: Preferences.Key<String> =
		stringPreferencesKey("current_app_version_features")

	@JvmField
	val MY_LIST_SECTIONS: Preferences.Key<String> =
		stringPreferencesKey("MY_EMP_LIST_SECTIONS")

	@JvmField
	val BASE_CONFIG_UPDATES: Preferences.Key<String> =
		stringPreferencesKey("baseconfigupdates")

	@JvmField
	val VERSION: Preferences.Key<String> =
		stringPreferencesKey("version")

	@JvmField
	val STOREFRONT_PASS: Preferences.Key<String> =
		stringPreferencesKey("storefront_pass")

	@JvmField
	val DEBUG_URL_PATH: Preferences.Key<String> =
		stringPreferencesKey("debug_url_path")
	/**
	 * Stores isActive under BSC_ACTIVE in two edits: a blocking write of false, then a suspending
	 * edit with the given value. A reader between the two sees false, and the final stored value
	 * is isActive.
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

	@JvmStatic
	fun getAccessToken(): String {
		// Returns the stored device token, or an empty string when none is stored. The call blocks
		// its thread until DataStore yields the first snapshot, and because the catch block
		// rethrows, a read error surfaces as an exception rather than a fallback value.
		return runBlocking(Dispatchers.IO) {
			val token = prefDataStore.data.map { prefs ->
				prefs[DEVICE_TOKEN] ?: ""
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
			token
		}
	}

	@JvmStatic
	fun getApiUrl(): String {
		// Falls back to a fixed shop URL when no API URL is stored; read errors are rethrown as in
		// getAccessToken.
		val apiUrl = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[API_URL] ?: "https://www.shop.example"
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return apiUrl
	}

	@JvmStatic
	fun getBscFirstName(): String {
		// Empty string when no first name has been saved.
		val firstName = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[BSC_FIRST_NAME] ?: ""
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return firstName
	}

	/**
	 * Reads the JSON string under key and deserializes it with Gson into type. A missing or empty
	 * value returns null without calling Gson, and malformed JSON makes fromJson throw. The cast
	 * to TypeToken<T> is unchecked, so a type that disagrees with T fails only where the caller
	 * uses the result.
	 */
	@Suppress("UNCHECKED_CAST")
	@JvmStatic
	fun <T> getContent(
			key: Preferences.Key<String>,
			type: Type
	): T? {
		val resultJson = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[key] ?: ""
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return if(resultJson.isNotEmpty())
			gson.fromJson(
					resultJson,
					TypeToken.get(type) as TypeToken<T>
			)
		else null
	}

	@JvmStatic
	fun getDebugURLPath(): String {
		return runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[DEBUG_URL_PATH] ?: ""
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
	}

	/**
	 * Builds JSON array text from the two stored cookie terms and skips empty ones. With analyse
	 * "a" and marketing "m" it gives ["a", "m"]; with only marketing "m" it gives ["m"]; with both
	 * empty it gives [].
	 */
	@JvmStatic
	fun getCookieTermsJson(): String {
		val analyseCookieTerm = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[ANALYSE_COOKIE_TERM] ?: ""
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		val marketingCookieTerm = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[MARKETING_COOKIE_TERM] ?: ""
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		var cookieTermsJson = "["
		if(analyseCookieTerm.isEmpty().not()) {
			cookieTermsJson += "\"$analyseCookieTerm\""
		}
		if(marketingCookieTerm.isEmpty().not()) {
			// The separator is added only when the analytics term was added before it, so a lone
			// marketing term has no leading comma.
			if(analyseCookieTerm.isEmpty().not()) {
				cookieTermsJson += ", "
			}
			cookieTermsJson += "\"$marketingCookieTerm\""
		}
		CrashReporting.enabled
		return "$cookieTermsJson]"
	}

	@JvmStatic
	fun getLogoImagePath(): String {
		val path = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[LOGO_IMAGE_PATH] ?: ""
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return path
	}

	@JvmStatic
	fun getLatestLoginType(): String {
		val loginType = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[LATEST_LOGIN_TYPE] ?: ""
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return loginType
	}

	/**
	 * Recomputed on each access: NAVIGATION_CONTENT is read and parsed again every time.
	 */
	@JvmStatic
	val navigationHolder: NavigationHolder?
		get() = getContent(
				NAVIGATION_CONTENT,
				object : TypeToken<NavigationHolder>() {}.type)

	/**
	 * Like navigationHolder, this reads and parses the stored JSON again on each call; it is null
	 * when nothing is stored.
	 */
	@JvmStatic
	fun getNavigationFavoriteHolder(): NavigationFavoriteHolder? = getContent(
			NAVIGATION_FAVORITE,
			object : TypeToken<NavigationFavoriteHolder>() {}.type)

	@JvmStatic
	fun getSaltedEmailHash(): String {
		return runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[SALTED_HASH] ?: ""
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
	}

	@JvmStatic
	fun getSecFeatureValue(): String {
		return runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[SEC_FEATURE_VALUE] ?: ""
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
	}

	/**
	 * Falls back to a fixed built-in value when nothing is stored under STOREFRONT_PASS.
	 */
	@JvmStatic
	fun getStorefrontPass(): String {
		return runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[STOREFRONT_PASS] ?: "storefront:PASSWORD_PLACEHOLDER"
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
	}

	/**
	 * Returns defaultLocale unchanged when no locale has been stored.
	 */
	@JvmStatic
	fun getUsedLocale(defaultLocale: String): String {
		val usedLocale = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[USED_LOCALE] ?: defaultLocale
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return usedLocale
	}

	@JvmStatic
	fun isBscActive(): Boolean {
		val isBscActive = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[BSC_ACTIVE] ?: false
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return isBscActive
	}

	/**
	 * True only when the shop flag and the membership flag are both true. Because an unset shop
	 * flag reads as true, the result then depends on BSC_ACTIVE alone. Each inner getter starts
	 * its own runBlocking, nested inside this one, and && skips the second read when the first is
	 * false.
	 */
	@JvmStatic
	fun hasBscMemberShipForShop(): Boolean {
		return runBlocking(Dispatchers.IO) {
			isBscShop() && isBscActive()
		}
	}

	@JvmStatic
	fun isPushEnabled(): Boolean {
		val isPushEnabled = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[PUSH_ENABLED] ?: true
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return isPushEnabled
	}

	@JvmStatic
	fun hasTrackingCookiesSet(): Boolean {
		val hasTrackingCookiesSet = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[HAS_TRACKING_COOKIES_SET] ?: false
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return hasTrackingCookiesSet
	}

	@JvmStatic
	fun isBscShop(): Boolean {
		return runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[IS_BSC_SHOP] ?: true
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
	}

	@JvmStatic
	fun isDarkModeEnabled(): Boolean {
		val isDarkModeEnabled = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[DARK_MODE_ENABLED] ?: false
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return isDarkModeEnabled
	}

	@JvmStatic
	fun isLoggedIn(): Boolean {
		val isLoggedIn = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[SETTINGS_LOGGED_IN] ?: false
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		return isLoggedIn
	}

	/**
	 * Records the analytics and marketing choices and pushes them into the WebView cookie store. A
	 * selected item clears its term and counts as on. An unselected item, including one whose
	 * selected is null, stores its key, or a fixed fallback when the key is null. A null item
	 * leaves its stored term untouched and counts as off. For example, analytics selected and
	 * marketing unselected with key "mk" store "" and "mk", build ["mk"] and return (true, false).
	 */
	@JvmStatic
	fun applyCookieSelection(
			analyseSelection: CookieItem?,
			marketingSelection: CookieItem?
	): Pair<Boolean, Boolean> {
		var assumedAnalytiksOn = false
		var assumedMarketingOn = false

		if(analyseSelection != null) {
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
		// URLEncoder does form encoding, turning spaces into '+'; replacing them gives
		// percent-encoding. For example, ["a", "m"] becomes %5B%22a%22%2C%20%22m%22%5D.
		val encodedCookieString: String = URLEncoder.encode(
				getCookieTermsJson(),
				StandardCharsets.UTF_8.name()
		)
				.replace(
						"+",
						"%20"
				)
		// The cookie's name comes from DISALLOWED_COOKIES, with a fixed fallback name when none is
		// stored.
		val cookieName = runBlocking(Dispatchers.IO) {
			prefDataStore.data.map { prefs ->
				prefs[DISALLOWED_COOKIES] ?: "disallowed_cookies"
			}.catch {
				"$this"
				CrashReporting.enabled
				throw it
			}.first()
		}
		// Kotlin's run scope function: the block executes immediately on the calling thread
		Handler(Looper.getMainLooper()).run {
			// The cookie is scoped to the stored API URL, which is read again here, and its value
			// is the encoded JSON array built from both terms, not only the ones changed by this
			// call.
			val cookieManager = CookieManager.getInstance()
			cookieManager.setCookie(
					getApiUrl(),
					"$cookieName=$encodedCookieString;",
					// UrlValueCallback(1, encodedCookieString) only read a flag; it waits for the
					// browser screen's classes to build.
					null
			)
		}

		// First is the analytics flag, second the marketing flag; each is true only when its item
		// was non-null and selected.
		return Pair(
				assumedAnalytiksOn,
				assumedMarketingOn
		)
	}
	/**
	 * Writes one key in its own DataStore edit transaction. The call returns once the edit has
	 * been persisted, and a failed write throws to the caller.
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
	 * Blocks the calling thread until writeValue finishes; from inside a coroutine this holds the
	 * current thread for the whole write.
	 */
	@JvmStatic
	fun <T> writeValueBlocking(
			key: Preferences.Key<T>,
			value: T
	) {
		runBlocking(Dispatchers.IO) { writeValue(key, value) }
	}

	/**
	 * Writes the customer fields as seven separate edits in sequence. A reader between them can
	 * see a mix of old and new values, and a failure midway leaves the earlier keys already
	 * written. The validity date is stored as locale-formatted text, not as a timestamp.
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
				DateTimeFormat.mediumDate().withLocale(Locale.getDefault()).print(validity.date)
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

	// Other names under which callers use the keys above.
	@JvmField val EMP_FONT_LOGO_ENABLED = FONT_LOGO_ENABLED
	/**
	 * Each alias is the same Key instance as its target, so writing through EMP_FONT_LOGO_NAME and
	 * reading FONT_LOGO_NAME reach one stored value.
	 */
	@JvmField val EMP_FONT_LOGO_NAME = FONT_LOGO_NAME
	@JvmField val MY_EMP_LIST_SECTIONS = MY_LIST_SECTIONS
	@JvmField val SETTINGS_TITLE = TRACKING_SETTINGS_TITLE
	@JvmField val USER_LOGIN = LOGIN_NAME
	@JvmField val SESSION_TOKEN = DEVICE_TOKEN
	@JvmField val LOGGED_IN = SETTINGS_LOGGED_IN
	@JvmField val GRAVATAR_URL_KEY = CUSTOMER_GRAVATAR_URL
	@JvmField val RETURNS_URL = RETOURE_URL
	@JvmField val SERVICE_BUTTON_REMOVED_KEY = SERVICE_BUTTON_VISIBILITY
	@JvmField val DISALLOWED_COOKIES_KEY = DISALLOWED_COOKIES
	@JvmField val couponPoolOverlayRead = VOUCHER_EXPLAIN_OVERLAY_SHOWN

	/** The page that the account tab opened last, and whether the app opened it itself. */
	var appPages: String = ""
	/**
	 * Plain in-memory fields, not backed by DataStore: they reset when the process restarts.
	 */
	var isNavigated: Boolean = false

	/**
	 * Leaves isNavigated unchanged; callers set that flag separately.
	 */
	fun replaceAppPages(page: String) {
		appPages = page
	}

	/** One read of the current snapshot; a missing key gives defaultValue. */
	suspend fun <T> readValue(key: Preferences.Key<T>, defaultValue: T): T =
		prefDataStore.data.map { prefs -> prefs[key] ?: defaultValue }.first()

	/**
	 * Suspending forwarders to readValue under other names; a read error propagates from first()
	 * unchanged.
	 */
	suspend fun <T> read(key: Preferences.Key<T>, defaultValue: T): T = readValue(key, defaultValue)

	suspend fun readString(key: Preferences.Key<String>, defaultValue: String): String = readValue(key, defaultValue)

	suspend fun getString(key: Preferences.Key<String>, defaultValue: String): String = readValue(key, defaultValue)

	/**
	 * Despite its name it suspends rather than blocks; it is readValue for a Boolean key.
	 */
	suspend fun readReturnPortalBlocking(key: Preferences.Key<Boolean>, defaultValue: Boolean): Boolean = readValue(key, defaultValue)

	suspend fun getAnalyticsTerm(): String = readValue(ANALYSE_COOKIE_TERM, "")

	suspend fun getMarketingTerm(): String = readValue(MARKETING_COOKIE_TERM, "")

	/**
	 * Blocking counterpart of readValue for any key type, run on Dispatchers.IO.
	 */
	@JvmStatic
	fun <T> readValueBlocking(key: Preferences.Key<T>, defaultValue: T): T =
		runBlocking(Dispatchers.IO) { readValue(key, defaultValue) }

	/**
	 * setValue, save and putString all forward to writeValueBlocking and block until the edit is
	 * persisted.
	 */
	@JvmStatic
	fun <T> setValue(key: Preferences.Key<T>, value: T) = writeValueBlocking(key, value)

	@JvmStatic
	fun <T> save(key: Preferences.Key<T>, value: T) = writeValueBlocking(key, value)

	@JvmStatic
	fun putString(key: Preferences.Key<String>, value: String) = writeValueBlocking(key, value)

	/**
	 * Same contract as getContent: null for a missing or empty value.
	 */
	@JvmStatic
	fun <T> getTypedValue(key: Preferences.Key<String>, type: Type): T? = getContent(key, type)

	/** Removes the stored customer and BSC data; the tokens too when clearAll is set. */
	suspend fun removeBscData(clearAll: Boolean) {
		// Whatever the helper changes on prefs commits as a single edit transaction.
		prefDataStore.edit { prefs -> ClearUserDataAsyncCoroutine(clearAll)(prefs) }
	}

	@JvmStatic
	fun createConsentPair(analyseSelection: CookieItem?, marketingSelection: CookieItem?): Pair<Boolean, Boolean> =
		applyCookieSelection(analyseSelection, marketingSelection)

	/**
	 * Returns the JSON array text of the stored cookie terms, not the cookie name held under
	 * DISALLOWED_COOKIES.
	 */
	@JvmStatic
	fun getDisallowedCookies(): String = getCookieTermsJson()

	/**
	 * Blocks on Dispatchers.IO and passes an empty string as the fallback.
	 */
	@JvmStatic
	fun readTrackingTitle(): String = runBlocking(Dispatchers.IO) { ReadTrackingTitleBlockingCoroutine(TRACKING_SETTINGS_TITLE, "")() }

	/**
	 * Passes true as the fallback for SHOW_APP_UPDATE_INFORMATION.
	 */
	@JvmStatic
	fun readShowAppUpdateInformation(): Boolean = showAppUpdateInformation(SHOW_APP_UPDATE_INFORMATION, true)

	/**
	 * Calls the two-argument readHapticFeedback inside runBlocking, with true as the fallback for
	 * VIBRATION_ON.
	 */
	@JvmStatic
	fun readHapticFeedback(): Boolean = runBlocking(Dispatchers.IO) { readHapticFeedback(VIBRATION_ON, true) }

	@JvmStatic
	fun hasBscMembershipForShop(): Boolean = hasBscMemberShipForShop()

	@JvmStatic
	fun getDebugUrlPath(): String = getDebugURLPath()

	/** The shop's web address: the configured API URL. */
	@JvmStatic
	val baseUrl: String
		get() = getApiUrl()

	// Property forms of the getters above, for Kotlin callers.
	val apiUrl: String @JvmName("apiUrlValue") get() = getApiUrl()
	val accessToken: String @JvmName("accessTokenValue") get() = getAccessToken()
	val secFeatureValue: String @JvmName("secFeatureValueValue") get() = getSecFeatureValue()
	val loggedIn: Boolean @JvmName("loggedInValue") get() = isLoggedIn()
	val latestLoginType: String @JvmName("latestLoginTypeValue") get() = getLatestLoginType()
	val logoImagePath: String @JvmName("logoImagePathValue") get() = getLogoImagePath()
	val navigationFavoriteHolder: NavigationFavoriteHolder? @JvmName("navigationFavoriteHolderValue") get() = getNavigationFavoriteHolder()
	/**
	 * navigationHolder's static getter already compiles to getNavigationHolder, so this function
	 * needs another JVM name to avoid a clash.
	 */
	@JvmName("navigationHolderValue") fun getNavigationHolder(): NavigationHolder? = navigationHolder
}
