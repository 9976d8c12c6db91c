/*
 * Standalone helpers with no shared state: one registers a non-empty login as the device contact,
 * one shows a URL in the browser screen, one starts MainActivity with the launch intent's payload,
 * and one chooses between a brand logo and a scan icon. The logo helper reads DataStore
 * synchronously and Firebase Remote Config, then changes only the views passed in.
 */
@file:JvmName("NavigationUtilsKt")
@file:JvmMultifileClass

package prefs2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.zenvoto.Zenvoto
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import navigation.NavigationHelper

/**
 * Common helper functions for navigation, login events and the brand logo
 */
fun sendLoginEvent(login: String) {
    // An empty login is skipped, so no contact is set; any other string is passed on unchanged.
    if (login.isNotEmpty()) {
        // The push SDK gets the login as the contact of this device.
        Zenvoto.setContact(55214, login)
    }
}

fun navigateToBrowser(fragment: NavHostFragment, url: String, post: String?) {
    // Only the host's first child fragment is checked, and an empty child list makes this lookup
    // throw.
    val startFragment = fragment.childFragmentManager.fragments[0]
    if (startFragment is BrowserFragment) {
        // When the browser is already showing, the URL loads in place with no navigation.
        startFragment.loadUrl(url, post)
    } else {
        val bundle = Bundle()
        bundle.putString("startUrlKey", url)
        // A null post leaves the key out of the bundle entirely.
        if (post != null) {
            bundle.putString("postContentKey", post)
        }
        val navController = fragment.navController
        navController.navigate(
            NavigationHelper.getDestinationId(navController), bundle, null
        )
    }
}

fun startMainActivity(activity: Activity, wizardLoginButtonHit: Boolean, initialIntent: Intent?) {
    val mainActivityIntent = Intent(activity, MainActivity::class.java)

    if (wizardLoginButtonHit) {
        mainActivityIntent.putExtra(
            "wizardLoginButtonHitFlag", wizardLoginButtonHit
        )
    }

    // Copy extras, action and data of the initial intent into the new intent
    if (initialIntent != null) {
        if (initialIntent.extras != null) {
            // Extras are merged after the wizard flag, so an initial intent carrying the same key
            // overwrites it.
            mainActivityIntent.putExtras(initialIntent.extras!!)
        }
        if (initialIntent.action != null) {
            mainActivityIntent.action = initialIntent.action
        }
        if (initialIntent.data != null) {
            mainActivityIntent.data = initialIntent.data
        }
    }
    // Set after the copy, so NormalStart ends up true even when the initial intent carried that
    // key.
    mainActivityIntent.putExtra("NormalStart", true)
    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    activity.startActivity(mainActivityIntent)
    activity.finish()
}

fun updateBrandLogoVisibility(
    wizardBrandLogo: ImageView?, wizardBrandLogoText: TextView?, wizardScanIcon: AppCompatImageView?
): Boolean {
    // Both reads block the calling thread until the values are loaded, with an empty name and
    // false as the defaults passed in.
    var logoName = runBlocking(Dispatchers.IO) { ReadEmpLogoNameBlocking(
        AppPreferences.EMP_FONT_LOGO_NAME, ""
    ).read() }
    val fontLogoEnabled = runBlocking(Dispatchers.IO) { ReadPreferenceBlockingJob(
        AppPreferences.EMP_FONT_LOGO_ENABLED, false
    ).run() } as Boolean

    val featureFlag = FirebaseRemoteConfig.getInstance().getBoolean("empFont_featureFlag")
    // When the remote flag is off, the views are left untouched and false is returned.
    if (!featureFlag) {
        return featureFlag
    }

    var showLogoName = false
    // The stored name is replaced only when it is empty or the font logo is off, and only by a
    // first name of one to eight characters.
    if (logoName.isEmpty() || !fontLogoEnabled) {
        val bspFirstName = AppPreferences.getBscFirstName()
        if (bspFirstName.isNotEmpty() && bspFirstName.length <= 8) {
            logoName = bspFirstName
            showLogoName = true
        }
    }

    // Example: a stored name with the font logo off and an empty first name gives false, while the
    // same name with the logo on gives true.
    val showLogo = logoName.isNotEmpty() && (fontLogoEnabled || showLogoName)

    // Logo and scan icon are shown exclusively, and null views are skipped.
    if (showLogo) {
        wizardScanIcon?.visibility = View.GONE
        wizardBrandLogo?.visibility = View.VISIBLE
        wizardBrandLogoText?.run {
            visibility = View.VISIBLE
            text = logoName
        }
    } else {
        wizardScanIcon?.visibility = View.VISIBLE
        wizardBrandLogo?.visibility = View.GONE
        wizardBrandLogoText?.visibility = View.GONE
    }
    return showLogo
}
