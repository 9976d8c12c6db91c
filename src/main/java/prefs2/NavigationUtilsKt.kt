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
import de.syritia.blaetterkatalog.customer.emp.activity.MainActivity
import de.syritia.blaetterkatalog.customer.emp.fragments.BrowserFragment
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import navigation.NavigationHelper

/**
 * Common helper functions for navigation, login events and the brand logo
 */
fun sendLoginEvent(login: String) {
    if (login.isNotEmpty()) {
        val zenvotoCallback = d4.a_2(2)
        // Mobile Engage gets the login when its feature is enabled, or when neither feature is
        // enabled.
        if (p4.a_2.b(u3.a_2.MOBILE_ENGAGE) ||
            !p4.a_2.b(u3.a_2.MOBILE_ENGAGE) && !p4.a_2.b(u3.a_2.PREDICT)
        ) {
            val mobileEngage = getMobileEngage()
            mobileEngage.b(55214, login, zenvotoCallback)
        }
        if (p4.a_2.b(u3.a_2.PREDICT)) {
            val predict = getPredict()
            predict.a(login)
        }
    }
}

private fun getMobileEngage(): u5.g_2 {
    val mobileEngage = a7.b_2.Y()
    val mobileEngageHandler: q4.a_2 = mk.a0_2.h0().J()

    val wrappedMobileEngage = Proxy.newProxyInstance(
        mobileEngage.javaClass.classLoader, mobileEngage.javaClass.interfaces, z3.d_2(mobileEngage)
    ) as u5.g_2

    // The outer proxy's handler receives calls first and is given the inner proxy plus the q4
    // handler.
    val mobileEngageProxy = Proxy.newProxyInstance(
        wrappedMobileEngage.javaClass.classLoader,
        wrappedMobileEngage.javaClass.interfaces,
        z3.b_2(wrappedMobileEngage, mobileEngageHandler)
    ) as u5.g_2

    return mobileEngageProxy
}

private fun getPredict(): c7.h_2 {
    val predict: c7.h_2 = if (p4.a_2.b(u3.a_2.PREDICT)) {
        x9.a_2.m().c()
    } else {
        x9.a_2.m().G()
    }

    val predictHandler: q4.a_2 = mk.a0_2.h0().J()

    val wrappedPredict = Proxy.newProxyInstance(
        predict.javaClass.classLoader, predict.javaClass.interfaces, z3.d_2(predict)
    ) as c7.h_2

    val predictProxy = Proxy.newProxyInstance(
        wrappedPredict.javaClass.classLoader,
        wrappedPredict.javaClass.interfaces,
        z3.b_2(wrappedPredict, predictHandler)
    ) as c7.h_2

    return predictProxy
}

/**
 * Navigate to BrowserFragment / Update location
 */
fun navigateToBrowser(fragment: NavHostFragment, url: String, post: String?) {
    // Requires at least one child fragment, or indexing throws.
    val startFragment = fragment.childFragmentManager.fragments[0]
    if (startFragment is BrowserFragment) {
        startFragment.loadUrl(url, post)
    } else {
        val bundle = Bundle()
        bundle.putString("startUrlKey", url)
        // Without a post body the key stays unset rather than holding null.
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
        // Copied after the wizard flag, so a same-named extra from the initial intent overrides
        // it.
        if (initialIntent.extras != null) {
            mainActivityIntent.putExtras(initialIntent.extras!!)
        }
        if (initialIntent.action != null) {
            mainActivityIntent.action = initialIntent.action
        }
        if (initialIntent.data != null) {
            mainActivityIntent.data = initialIntent.data
        }
    }
    // Set last, so it stays true whatever the initial intent carried.
    mainActivityIntent.putExtra("NormalStart", true)
    mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
    activity.startActivity(mainActivityIntent)
    activity.finish()
}

fun updateBrandLogoVisibility(
    wizardBrandLogo: ImageView?, wizardBrandLogoText: TextView?, wizardScanIcon: AppCompatImageView?
): Boolean {
    // Blocks the calling thread until both reads finish, even when the feature flag turns out to
    // be off.
    var logoName = runBlocking(Dispatchers.IO) { ReadEmpLogoNameBlocking(
        AppPreferences.EMP_FONT_LOGO_NAME, ""
    ).read() }
    val fontLogoEnabled = runBlocking(Dispatchers.IO) { ReadPreferenceBlockingJob(
        AppPreferences.EMP_FONT_LOGO_ENABLED, false
    ).run() } as Boolean

    val featureFlag = FirebaseRemoteConfig.getInstance().getBoolean("empFont_featureFlag")
    if (!featureFlag) {
        // Returns false with all views left untouched.
        return featureFlag
    }

    var showLogoName = false
    // The first name is only a fallback. A 9-character name is rejected, and the logo then stays
    // hidden.
    if (logoName.isEmpty() || !fontLogoEnabled) {
        val bspFirstName = AppPreferences.getBscFirstName()
        if (bspFirstName.isNotEmpty() && bspFirstName.length <= 8) {
            logoName = bspFirstName
            showLogoName = true
        }
    }

    val showLogo = logoName.isNotEmpty() && (fontLogoEnabled || showLogoName)

    // The scan icon and the brand logo are never shown together.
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
