/*
 * Hosts the app's main screen: it wires a NavHostFragment's controller to the bottom navigation,
 * switches the top bar between a search field and a plain title, and routes push-message links and
 * order actions (returns, tracking, details) to app screens or the in-app browser. onCreate must
 * run first, because it sets the lateinit navController, navHostFragment and translator and the
 * binding that most methods dereference; onDestroy clears the binding again. Network callbacks
 * arrive only between onResume and onPause. Going offline opens an error screen through
 * resultLauncher, and that screen's return comes back into onConnectionChanged. The cart badge and
 * the logo are driven by observed view models.
 */
package de.syritia.blaetterkatalog.customer.emp.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Spanned
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.screens.BaseActivity
import app.screens.NavOutlineProvider
import app.screens.NavigationChangeListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import de.syritia.blaetterkatalog.customer.emp.EmpApplication
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.bsccard.BscCardFragment
import de.syritia.blaetterkatalog.customer.emp.databinding.ActivityMainBinding
import de.syritia.blaetterkatalog.customer.emp.databinding.CustomToastAppUpdatesBinding
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment
import de.syritia.blaetterkatalog.customer.emp.utils.ZenvotoPayloadContent
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.ExistingReturn
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.Order
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.LogoutResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse
import app.account.ui.EmpBaseFragment
import app.actions.ActionListener
import app.dialog.CustomDialogFragment
import app.flow.ErrorUtils
import app.handlers.ClickDispatcher
import app.json.GsonProvider
import app.shop.auth.AccountSettingsListener
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zenvoto.Zenvoto
import de.syritia.blaetterkatalog.customer.emp.utils.OrderActionHelper
import deeplink.CartWishlistHandler
import deeplink.DeepLinkHandler
import deeplink.LoginNavigationHandler
import deeplink.NavigationDispatcher
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import listeners.OrderActionListener
import navigation.NavigationHelper
import io.reactivex.rxjava3.functions.Consumer
import org.joda.time.DateTime
import org.json.JSONException
import rating.RateAppPrompt
import prefs2.AppPreferences
import prefs2.CacheSets
import prefs2.CrashReporting
import prefs2.NetworkStateMonitor
import prefs2.SessionManager
import prefs2.Translator
import prefs2.UserDataTask
import prefs2.navigateToBrowser
import prefs2.sendLoginEvent
import prefs2.updateBrandLogoVisibility
import viewmodels.CounterViewModel
import viewmodels.MessageViewModel
import viewmodels.Payload

/**
 * Implements the connection, order-action and account-settings callbacks so other components can
 * call back into this activity, which then turns them into navigation.
 */
class MainActivity : BaseActivity(), NetworkStateMonitor.ConnectionListener, OrderActionListener, AccountSettingsListener {

    /**
     * Set in onCreate to the shared Translator instance, or to a new one built on the application
     * context; resolves link keys and UI texts such as LINK_START_RETOURE.
     */
    lateinit var translator: Translator
    /**
     * Nullable because onDestroy sets it to null; the methods that use binding!! assume they run
     * between onCreate and onDestroy.
     */
    var binding: ActivityMainBinding? = null
    /**
     * Both navigation properties are assigned in onCreate; reading either before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    lateinit var navHostFragment: NavHostFragment
    var spannedTitle: Spanned? = null
    var tabIndex: Int = 2
    var selectedItemId: Int = R.id.nav_home
    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity is started. Search and barcode screens hand back code 10
     * with the shop URL, which opens; any other return counts as reconnected.
     */
    @JvmField
    val resultLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val url = result.data?.data
                // The URL only opens when the code is 10 and data is non-null; a code of 10
                // without data falls through to the else branch and is treated like a
                // reconnection.
                if (result.resultCode == 10 && url != null) navigateToBrowser(navHostFragment, url.toString(), null)
                else onConnectionChanged(true)
            }

    /**
     * Offline launches the error screen through resultLauncher, so its eventual return (any code
     * but 10) calls this method again with true and reloads the page.
     */
    override fun onConnectionChanged(isConnected: Boolean) {
        if (!isConnected) {
            val intent = ErrorUtils.createErrorIntent(this, AppPreferences, false)
            NavigationHelper.launchSafely(resultLauncher, intent)
        } else {
            // first() throws when the host has no child fragments; the safe cast gives null when
            // the first fragment is not a BrowserFragment, and nothing happens then.
            val search = navHostFragment.childFragmentManager.fragments.first() as? BrowserFragment
            if (search != null && search.isFirstLoad) {
                // Clearing the flag before reloading limits the reload to one per browser
                // fragment, however many reconnect events follow.
                search.isFirstLoad = false

                // Posting to the UI thread lets the reload run there whatever thread delivered the
                // event; if the fragment has no activity, nothing is posted.
                search.activity?.runOnUiThread { search.reloadOrLoadUrl(true) }
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Falls back to the default handling only when the navigation controller has nothing to go
        // up to.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * An IOException thrown by any step (URL check, order check or building the request) is shown
     * in a snackbar with its message and logged; no navigation happens then.
     */
    override fun startReturnFlow(order: Order) {
        if (!isFinishing) {
            try {
                val url = translator.translate("LINK_START_RETOURE")
                OrderActionHelper.checkUrl(url)
                OrderActionHelper.checkOrderValues(order)
                // Form body for the return search; for example, reference 123 and zip 10115 give
                // "dwfrm_returnsearch_ordernumber=123&dwfrm_returnsearch_postcode=10115&referrer=customer".
                // It is only sent in the else branch.
                val postData = "dwfrm_returnsearch_ordernumber=" + order.referenceNumber + "&dwfrm_returnsearch_postcode=" + order.deliveryAddress.zipCode + "&referrer=customer"
                if (order.hasExistingReturns()) {
                    // open qr code
                    val existingReturn: ExistingReturn = order.existingReturns!![0]
                    val intent = Intent(this, ReturnQRCodeActivity::class.java)
                    // Passing the object as an extra requires ExistingReturn to be Parcelable or
                    // Serializable.
                    intent.putExtra("qrCodeData", existingReturn)
                    startActivity(intent)
                } else {
                    navigateToBrowser(navHostFragment, url, postData)
                }
            } catch (e: IOException) {
                CacheSets.showSnackbar(this.window.decorView.rootView, translator, false, e.message) { }
                CrashReporting.logThrowable(e)
            }

        }
    }

    /**
     * Pops back to the target without removing it and launches single-top, so choosing a
     * destination already on the stack clears what lies above it instead of adding a second copy.
     */
    fun navigateTo(actionId: Int, url: String?) {
        var popUpToId = actionId
        val destination = navController.findDestination(actionId)
        // popUpTo must name a destination that is actually on the back stack. For a nested graph
        // that is its start destination, not the graph id, which is still what is navigated to.
        if (destination is NavGraph) {
            popUpToId = destination.findStartDestination().id
        }
        val navOptions = NavOptions.Builder()
                .setPopUpTo(popUpToId, false)
                .setLaunchSingleTop(true)
                .build()

        // The url is handed on unchanged: an empty string for home, search and account, or a
        // translation key such as MENULINK_CART for cart and wishlist.
        NavigationHelper.navigateWithOptions(navController, actionId, url, navOptions)

    }

    fun onNavItemSelected(item: MenuItem) {
        // Search and account return to the root of their own stack when it is open, and open it
        // otherwise. Ids not listed here do nothing.
        if (item.itemId == R.id.nav_search_navigation || item.itemId == R.id.nav_account) {
            val destination = navController.findDestination(item.itemId)
            val popped = if (destination is NavGraph) {
                // popBackStack returns false when that destination is not on the back stack. For
                // example, tapping Account from Home pops nothing, so navigateTo opens the account
                // graph; tapping it inside the account screens returns to their start.
                navController.popBackStack(destination.findStartDestination().id, false)
            } else {
                navController.popBackStack(item.itemId, false)
            }
            if (!popped) navigateTo(item.itemId, "")
        } else if (item.itemId == R.id.nav_home) {
            navigateTo(item.itemId, "")
        } else if (item.itemId == R.id.nav_cart) {
            // Cart and wishlist pass translation keys, not URLs; navigateWithOptions receives the
            // key as given.
            navigateTo(item.itemId, "MENULINK_CART")
        } else if (item.itemId == R.id.nav_wishlist) {
            navigateTo(item.itemId, "MENULINK_WISHLIST")
        }
    }

    /**
     * Called at the end of onCreate, on every MessageViewModel change and after logout; the logo
     * views are handed to updateBrandLogoVisibility, which decides what shows.
     */
    fun updateLogo() {
        if(!isFinishing) {
            val compositeLogoImage = binding!!.imageEmpLogo
            val logoImage = binding?.personalizedLogoLayout?.logoImage
            val logoTitle = binding?.personalizedLogoLayout?.logoTitle
            updateBrandLogoVisibility(logoImage, logoTitle, compositeLogoImage)
        }
    }

    /**
     * Switches the top bar into search-field mode and colours it for the dark or light theme. A
     * styling failure is logged but does not stop the visibility changes at the end.
     */
    fun setSearchViewMode(isDark: Boolean) {
        val mSearchViewToolbar = binding!!.searchToolbar
        val mSearchView = binding!!.searchLayoutContainer.root
        val resources = this.resources

        try {
            val whiteColor = resources.getColor(R.color.white, null)
            val blackColor = resources.getColor(R.color.black, null)



            val searchViewImage = mSearchView.findViewById<ImageView>(R.id.search_icon)
            val searchViewEditText = mSearchView.findViewById<TextView>(R.id.search_input)

            (Translator.instance ?: throw RuntimeException("You must pass a context to create a new instance!!"))
                    .translateView(searchViewEditText)

            val searchViewCameraImage = mSearchView.findViewById<ImageView>(R.id.barcode_icon)
            // The camera icon is only ever made visible here; when the remote flag is false it
            // keeps whatever visibility it already had.
            if(FirebaseRemoteConfig.getInstance().getBoolean("barcodeScanner_featureFlag")) {
                searchViewCameraImage.visibility = View.VISIBLE
            }

            // Dark mode draws white icons and text on a black toolbar and puts the field drawable
            // on the text field. Light mode reverses the colours and moves the drawable to the
            // container.
            if(isDark) {
                DrawableCompat.setTint(searchViewImage.drawable, whiteColor)
                DrawableCompat.setTint(searchViewCameraImage.drawable, whiteColor)
                searchViewEditText.setTextColor(whiteColor)
                mSearchViewToolbar.setBackgroundColor(blackColor)
                mSearchView.background = null
                searchViewEditText.setBackgroundResource(R.drawable.home_search_edit)
                searchViewEditText.setPadding(0, 0, 0, 8)
                mSearchView.setPadding(0, 0, 0, 8)




            } else {
                DrawableCompat.setTint(searchViewCameraImage.drawable, blackColor)
                DrawableCompat.setTint(searchViewImage.drawable, blackColor)
                searchViewEditText.setTextColor(blackColor)
                mSearchViewToolbar.setBackgroundColor(whiteColor)
                mSearchView.setBackgroundColor(whiteColor)
                mSearchView.setBackgroundColor(whiteColor)
                searchViewEditText.background = null
                searchViewEditText.setPadding(0, 50, 0, 50)
                mSearchView.setBackgroundResource(R.drawable.nav_search_edit)
                mSearchView.setPadding(0, 8, 0, 8)
            }
        } catch (e: java.lang.Exception) {
            CrashReporting.logWithTag("IntentHandling", "Failed to change search view!")
            CrashReporting.logThrowable(e)
        }

        // Runs whether or not styling succeeded; it shows the search views and hides justTitle,
        // the reverse of showTitle.
        if(binding != null) {
            binding!!.searchToolbar.requestFocus()
            binding!!.searchToolbar.visibility = View.VISIBLE
            binding!!.searchLayoutContainer.root.visibility = View.VISIBLE
            binding!!.justTitle.visibility = View.GONE
        }
    }

    /**
     * An order without an orderId only gets an information dialog; otherwise ORDER_ITEM_URL opens
     * with %order% replaced by the reference number, e.g. ".../order/%order%" with reference A1
     * becomes ".../order/A1".
     */
    override fun showOrderDetails(order: Order) {
        if (order.orderId.isNullOrEmpty()) {
            val dialog = CustomDialogFragment.Builder()
            dialog.headerType = 0
            // The English sentence is itself the translation key passed to the translator.
            dialog.setMessage(translator.translate("The order is processed, please wait a few minutes and try again."))
            dialog.headerIcon = R.drawable.ic_circle_ok
            dialog.setRightButton(translator.translate("OK")) { }
            dialog.cancelable = true
            dialog.build().show(this@MainActivity.supportFragmentManager, null)
        } else {
            val fragment = navHostFragment
            val url = translator.translate("ORDER_ITEM_URL").replace("%order%", order.referenceNumber)
            navigateToBrowser(fragment, url, null)
        }
    }

    /**
     * Reverse of setSearchViewMode: it hides the search field and shows the centred title on a
     * white bar. A null title leaves the title view empty.
     */
    fun showTitle(title: Spanned?) {
        if (binding != null) {
            binding!!.searchToolbar.visibility = View.VISIBLE
            binding!!.searchToolbar.setBackgroundResource(R.color.white)
            // Asks the app bar to query its outline provider again, so its shadow follows the
            // changed background.
            binding!!.appBarLayout.invalidateOutline()
            binding!!.justTitle.visibility = View.VISIBLE
            binding!!.justTitle.text = title
            binding!!.justTitle.gravity = Gravity.CENTER
            binding!!.searchLayoutContainer.root.visibility = View.GONE
        }
    }



    /**
     * Request 700 is forwarded only when the first child fragment is a BscCardFragment; first()
     * throws if there is none. Every result still reaches super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 700) {
            val search = navHostFragment.childFragmentManager.fragments.first() as? BscCardFragment
            search?.onActivityResult(requestCode, resultCode, data)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reuses the shared Translator when one exists; the application context is used so the new
        // instance does not hold this activity.
        this.translator = Translator.instance ?: Translator(
                this.applicationContext ?: throw RuntimeException("You must pass a context to create a new instance!!"))

        // The theme is set before the layout is inflated below, so the inflated views pick it up.
        if (AppPreferences.isDarkModeEnabled()) {
            this.setTheme(R.style.AppTheme_Dark)
        } else {
            this.setTheme(R.style.AppTheme_Light)
        }

        binding = ActivityMainBinding.inflate(this.layoutInflater)
        setContentView(binding!!.root)
        // Hands the overlay from this layout to the progressOverlayBinding property inherited from
        // BaseActivity.
        progressOverlayBinding = binding?.progressOverlay

        // The cast throws if the container does not hold a NavHostFragment; everything using
        // navController depends on this assignment.
        navHostFragment =
                this.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        navController = navHostFragment.navController
        this.setSupportActionBar(binding?.toolbar)

        // The titles are cleared so that only the custom logo, title and search views show in the
        // bars.
        binding?.searchToolbar?.title = null
        binding?.searchToolbar?.setTitleMargin(0, 0, 0, 0)
        this.supportActionBar?.let { actionBar ->
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.title = null
        }
        binding?.appBarLayout?.outlineProvider = NavOutlineProvider(this)
        binding?.searchLayoutContainer?.searchRowLayout?.setOnClickListener(ActionListener(4, this))
        binding?.searchLayoutContainer?.barcodeIcon?.setOnClickListener(ClickDispatcher(2, this))
        val logo = binding?.imageEmpLogo
        val imageUrl = AppPreferences.logoImagePath
        // The logo is only loaded when a path is stored. Glide caches the downloaded data on disk
        // for later launches; on any exception the view keeps its layout image.
        if(imageUrl.isNotEmpty() && logo != null) {
            try {
                Glide.with(logo)
                        .load(imageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .apply(RequestOptions.fitCenterTransform())
                        .into(logo)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // setupWithNavController keeps the selected tab in step with destination changes. The
        // item-selected listener set below replaces its tap handling, so taps go through
        // onNavItemSelected.
        binding?.bottomNavigation?.let { bottomNavigation ->
            NavigationUI.setupWithNavController(bottomNavigation, navController)
        }
        navController.addOnDestinationChangedListener(NavigationChangeListener(this))

        binding?.bottomNavigation?.setOnItemSelectedListener { item: MenuItem ->
            onNavItemSelected(item)
            true
        }
        // Reselecting the tab that is already selected does nothing.
        binding?.bottomNavigation?.setOnItemReselectedListener { }

        (this.application as EmpApplication).pushDataHolder?.events?.observe(this) { payload ->
            var deepLinkUrl: String? = null
            // Takes the link from the "u" key, a JSON string whose deepLink field is read, or else
            // from the "url" key. Any JSON or parse error leaves the link null, and that case is
            // logged below.
            if (payload != null) {
                try {
                    if (payload.has("u")) {
                        val string1 = payload.getString("u")

                        try {
                            val content: ZenvotoPayloadContent = GsonProvider.getGson().fromJson(string1, ZenvotoPayloadContent::class.java)
                            if (content.deepLink != null) {
                                deepLinkUrl = content.deepLink
                            }
                        } catch (e: JsonParseException) {
                            deepLinkUrl = null
                        }
                    } else if (payload.has("url")) {
                        deepLinkUrl = payload.getString("url")
                        try {
                            val content: Payload = Gson().fromJson(payload.toString(), Payload::class.java)
                        } catch (e: JsonParseException) {
                            // ignored, the deep link was taken from the url key above
                        }
                    }
                } catch (e: JSONException) {
                    deepLinkUrl = null
                }

            }

            if (deepLinkUrl != null) {
                val uri = Uri.parse(deepLinkUrl)
                // Each node of the root graph is asked whether it matches; the loop stops at the
                // first match.
                val nodes = navHostFragment.navController.graph.nodes
                // Determine if you have a matching deep link
                var matchingDeepLink = false
                for (index in 0 until nodes.size()) {
                    if (nodes.valueAt(index).matchDeepLink(NavDeepLinkRequest(uri, null, null)) != null) {
                        matchingDeepLink = true
                        break
                    }
                }
                if (matchingDeepLink) {
                    // Pops up to and including nav_home while saving its state, then opens the
                    // link and restores any state saved for the target.
                    navController.navigate(NavDeepLinkRequest(uri, null, null),
                            NavOptions.Builder()
                                    .setRestoreState(true)
                                    .setPopUpTo(R.id.nav_home, true, true)
                                    .build())
                } else {
                    // Creates the shared dispatcher on first use; its handlers get the login
                    // filter and API base URL again on every push before dispatching.
                    if (NavigationDispatcher.instance == null) {
                        NavigationDispatcher.instance = NavigationDispatcher()
                    }
                    val config = NavigationDispatcher.instance?.handlers
                    if (config != null) {
                        val loginRule = config.loginHandler
                        loginRule.loginUrlFilter = loginRule.session.translate("LINK_LOGIN1")
                        val apiRule = config.deepLinkHandler
                        apiRule.baseUrl = AppPreferences.apiUrl
                        val baseRule = config.cartWishlistHandler
                        baseRule.baseUrl = AppPreferences.apiUrl
                    }
                    // The first child fragment must be an EmpBaseFragment, or the cast throws.
                    NavigationDispatcher.instance?.dispatch(uri.toString(),
                            navHostFragment.childFragmentManager.fragments.first() as EmpBaseFragment)
                }
            } else {
                // Logs the payload text, or "null" when the event carried no payload.
                CrashReporting.log("Could not get push link from ${payload?.toString() ?: "null"}")
            }
        }

        // With push enabled, the contact is registered by its salted email hash; otherwise the
        // stored contact is cleared.
        if(AppPreferences.isPushEnabled()) {
            sendLoginEvent(AppPreferences.getSaltedEmailHash())
        } else {
            Zenvoto.clearContact()
        }

        if(AppPreferences.isBscShop()) {
            //check if user is logged in
            if(AppPreferences.isLoggedIn() && savedInstanceState == null && intent != null && Intent.ACTION_MAIN == intent.action) {

                val sessionManager = SessionManager.getInstance()
                // The user data is only refreshed on a fresh launcher start (no saved state,
                // ACTION_MAIN) while logged in; both the result and any error are ignored.
                UserDataTask(sessionManager, null, 0).run(Consumer<Any> {

                }, Consumer<Any> {
                    //Ignore error
                })
            }

            // user was logged in during bsc season but logged out now as we are not in bsc season anymore
            if(!AppPreferences.isLoggedIn() && AppPreferences.isBscActive() && 9 == (DateTime().monthOfYear)) {
                CrashReporting.log("Removed Bsc Data for user not logged in after festival season.")
                // runBlocking holds the main thread until the removal finishes, so later reads
                // during startup no longer see the data.
                runBlocking(Dispatchers.IO) {
                    AppPreferences.removeBscData(false)
                }
            }
        } else {
            // Not a Bsc shop: remove any stored Bsc data
            runBlocking(Dispatchers.IO)  {
                AppPreferences.removeBscData(false)
            }
        }
        // The flag reads as true when nothing is stored, so the first start shows the toast; it is
        // written false straight away so the toast shows only once.
        if(runBlocking(Dispatchers.IO){ AppPreferences.readValue(AppPreferences.SMALL_APP_UPDATE_INFORMATION, true) }) {
            AppPreferences.writeValueBlocking(AppPreferences.SMALL_APP_UPDATE_INFORMATION, false)

            val toastBinding = CustomToastAppUpdatesBinding.inflate(layoutInflater)
            // The text is translated before the toast is built around the inflated view.
            translator.translateView(toastBinding.customAppUpdateText)

            Toast(this).apply {
                duration = Toast.LENGTH_LONG
                view = toastBinding.root
                show()
            }
        }

        RateAppPrompt.show(AppPreferences, this, supportFragmentManager, false)

        val counterModel = ViewModelProvider(this)
                .get(CounterViewModel::class.java)
        // prevCount is read from the badge before it is updated and is 0 without a badge. For
        // example, badge 2 and count 3 vibrate, count 1 only updates the badge, and count 0
        // removes it.
        counterModel.count.observe(this) { currentCount ->
            val prevCount = binding?.bottomNavigation?.getBadge(R.id.nav_cart)?.number ?: 0

            if (currentCount == 0) {
                binding?.bottomNavigation?.removeBadge(R.id.nav_cart)
            } else {
                binding?.bottomNavigation?.getOrCreateBadge(R.id.nav_cart)?.number = currentCount
            }

            // Vibration needs both the VIBRATE permission and the stored preference, which
            // defaults to on.
            if (currentCount > prevCount
                    && ContextCompat.checkSelfPermission(this@MainActivity, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                val isVibrationEnabled = runBlocking(Dispatchers.IO) { AppPreferences.readValue(AppPreferences.VIBRATION_ON, true) }

                if (isVibrationEnabled) {
                    val vibratorService = this.getSystemService(Context.VIBRATOR_SERVICE)

                    val vibrator = vibratorService as Vibrator

                    // From API 26 this plays a single waveform of 0, 15, 20 and 15 ms at
                    // amplitudes 0, 50, 255 and 50, 50 ms in total; older devices vibrate once for
                    // 40 ms. -1 means no repeat.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 15, 20, 15),
                                intArrayOf(0, 50, 255, 50), -1))
                    } else {
                        vibrator.vibrate(longArrayOf(0, 40), -1)
                    }
                }
            }
        }

        binding?.toolbar?.setOnClickListener { }


        // Each new message refreshes the logo.
        val messageModel = ViewModelProvider(this).get(MessageViewModel::class.java)
        messageModel.message.observe(this) {
            this.updateLogo()
        }

        this.updateLogo()
    }

    /**
     * The binding is dropped after super.onDestroy(); the blocking write finishes before this
     * method returns.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null

        AppPreferences.writeValueBlocking(AppPreferences.SERVICE_BUTTON_VISIBILITY, "")
    }

    /**
     * Paired with register in onResume, so connection callbacks reach this activity only while it
     * is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        NetworkStateMonitor.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        NetworkStateMonitor.register(this, this)
    }

    override fun onStart() {
        super.onStart()
        val intent = intent
        if (intent != null) {
            // The wizard flag switches to the account tab once; setIntent(null) below drops the
            // intent, so later onStart calls find nothing to act on.
            if (intent.getBooleanExtra("wizardLoginButtonHitFlag", false)) {
                intent.putExtra("wizardLoginButtonHitFlag", false)
                binding?.bottomNavigation?.selectedItemId = R.id.nav_account
            }

            setIntent(null)
        }
    }

    /**
     * The response body is not inspected: any logout answer returns to the home tab and refreshes
     * the logo.
     */
    override fun onLogoutResponse(logoutShopResponse: ShopResponse<LogoutResponse>) {
        if(!isFinishing) {
            binding?.bottomNavigation?.selectedItemId = R.id.nav_home
            updateLogo()
        }
    }

    /**
     * PACKAGE_TRACKING_URL gets %order% replaced by the orderId and %zip% by the delivery zip,
     * e.g. ".../t?o=%order%&z=%zip%" with 42 and 10115 becomes ".../t?o=42&z=10115". An
     * IOException is logged and shown as a snackbar with no message.
     */
    override fun openTrackingPage(order: Order) {
        if (!isFinishing) {
            try {
                val fragment = navHostFragment
                val url = translator.translate("PACKAGE_TRACKING_URL")
                OrderActionHelper.checkUrl(url)
                OrderActionHelper.checkOrderValues(order)
                navigateToBrowser(fragment, url.replace("%order%", order.orderId).replace("%zip%", order.deliveryAddress.zipCode), null)
            } catch (e: IOException) {
                CrashReporting.logThrowable(e)
                CacheSets.showSnackbar(this.window.decorView.rootView, translator, false, null, null)
            }

        }
    }

    companion object {
        const val emptyIndex = 0
    }

}
