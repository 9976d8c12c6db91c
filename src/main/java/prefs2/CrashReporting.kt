/*
 * Sends logs and exceptions to Firebase Crashlytics, gated by one enabled flag that is fixed when
 * the object loads. When the flag is false, every logging method does nothing. Call
 * initCrashReporting first: it resets Timber and tells Crashlytics whether to collect. The alias
 * methods all forward to log or logThrowable.
 */
package prefs2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import timber.log.Timber

object CrashReporting {
    /**
     * True only when BaseUrlHelper.isProductionGms is false, so production GMS builds report
     * nothing.
     */
    @JvmField
    val enabled = !BaseUrlHelper.isProductionGms

    /** Replaces all Timber trees with a DebugTree and sets crash reporting state. */
    @JvmStatic
    fun initCrashReporting() {
        // Removing existing trees first means a repeated call still leaves exactly one DebugTree.
        Timber.uprootAll()
        val tree = Timber.DebugTree()
        Timber.plant(tree)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
        if (enabled) {
            FirebaseCrashlytics.getInstance().setCustomKey("Locale", Locale.getDefault().toString())
        }
    }

    @JvmStatic
    fun log(m: String) {
        if (enabled) FirebaseCrashlytics.getInstance().log(m)
    }

    @JvmStatic
    fun logThrowable(t: Throwable?) {
        if (enabled) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            // A null throwable is dropped without recording anything.
            t?.let { crashlytics.recordException(it) }
        }
    }

    @JvmStatic
    fun setCustomKey(key: String, value: String) {
        if (enabled) FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }

    @JvmStatic
    fun recordException(t: Throwable?) = logThrowable(t)

    @JvmStatic
    fun logException(t: Throwable?) = logThrowable(t)

    @JvmStatic
    fun logWithTag(tag: String, m: String) = log("$tag: $m")

    @JvmStatic
    fun logTagged(tag: String, m: String) = log("$tag: $m")
}
