package prefs2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.google.android.material.snackbar.Snackbar
import java.text.DecimalFormat
import java.util.Currency
import java.util.Locale
import de.syritia.blaetterkatalog.customer.emp.BuildConfig

/**
 * The user agent the app sends to the shop: app version, Android version, device and theme.
 */
fun userAgent(): String {
    val device = ("( " + Build.MANUFACTURER + " " + Build.MODEL + " " + Build.DEVICE + ")").replace(Regex("[^\\x20-\\x7E]"), "")
    return "EmpApp/" + BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ") (Linux; Android " +
        Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + "));" + device + "; " + ThemeModeUaPartLoader.getDarkModeUaPart()
}

/** Opens the link, e.g. a PDF, in the browser or the app that handles it. */
fun openInBrowser(activity: Activity, uri: Uri) = CacheSets.openUrl(activity, uri.toString())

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

    /**
     * Shows the message (or the generic error) translated at the bottom of the view for ten
     * seconds, or until tapped away when persistent. Its button dismisses it and runs onAction.
     */
    @JvmStatic
    fun showSnackbar(view: View, translator: Translator, persistent: Boolean, message: String?, onAction: (() -> Unit)?) {
        val text = if (message.isNullOrEmpty()) "Oops, something went wrong..." else message
        val snackbar = Snackbar.make(view, translator.translate(text), Snackbar.LENGTH_INDEFINITE)
        if (!persistent) snackbar.duration = 10000
        snackbar.setAction(translator.translate("OK")) { onAction?.invoke() }
        snackbar.show()
    }

    /**
     * The amount in the given number format followed by the currency's symbol in the shop's
     * locale ("de_DE"), e.g. 12.5 and "EUR" give "12,5 €"; an unknown currency keeps its name.
     */
    @JvmStatic
    fun formatAmount(format: DecimalFormat, locale: String, currencyName: String, amount: Double): String {
        val symbol = try {
            Currency.getInstance(currencyName).getSymbol(Locale.forLanguageTag(locale.replace("_", "-")))
        } catch (e: IllegalArgumentException) {
            currencyName
        }
        return format.format(amount) + " " + symbol
    }
}
