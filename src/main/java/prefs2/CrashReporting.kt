package prefs2

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale
import timber.log.Timber

object CrashReporting {
    /**
     * This is true only when BaseUrlHelper.isProductionGms is false. It is read once, on first use
     * of the object.
     */
    val enabled = !BaseUrlHelper.isProductionGms

    /** Replaces all Timber trees with a DebugTree and sets crash reporting state. */
    fun initCrashReporting() {
        // Removing all trees first means repeated calls never plant duplicate DebugTrees.
        Timber.uprootAll()
        val tree = Timber.DebugTree()
        Timber.plant(tree)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled)
        if (enabled) {
            FirebaseCrashlytics.getInstance().setCustomKey("Locale", Locale.getDefault().toString())
        }
    }

    fun log(m: String) {
        if (enabled) FirebaseCrashlytics.getInstance().log(m)
    }

    fun logThrowable(t: Throwable?) {
        if (enabled) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            // A null throwable is ignored.
            t?.let { crashlytics.recordException(it) }
        }
    }

    fun setCustomKey(key: String, value: String) {
        if (enabled) FirebaseCrashlytics.getInstance().setCustomKey(key, value)
    }
}
