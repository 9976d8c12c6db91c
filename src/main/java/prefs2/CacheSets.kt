package prefs2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import de.syritia.blaetterkatalog.customer.emp.BuildConfig

/**
 * The user agent the app sends to the shop: app version, Android version, device and theme.
 */
fun userAgent(): String {
    val device = ("( " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.DEVICE + ")").replace(Regex("[^\\x20-\\x7E]"), "")
    return "EmpApp/" + BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ") (Linux; Android " +
        Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + "));" + device + "; " + ThemeModeUaPartLoader.getDarkModeUaPart()
}

/**
 * Helpers that leave the current screen: external links and a fresh start of the app.
 */
object CacheSets {
    @JvmStatic
    fun userAgent(): String = prefs2.userAgent()

    /** Opens the URL in the app that handles it (browser, store, phone, mail). */
    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (context == null || url == null) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Starts the app anew from its launcher screen, dropping the current task. */
    @JvmStatic
    fun clear(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}
