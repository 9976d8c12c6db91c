/*
 * Supplies a shared base for activities. onCreate gets the Firebase Analytics instance and paints
 * the status bar black, and every fragment attached to a subclass is logged as a screen view under
 * its class's simple name. showLoading and hideLoading switch the overlay and the progress
 * indicator held in progressOverlayBinding on and off. Both loading methods do nothing while
 * progressOverlayBinding is null, so a subclass must assign it before they have any effect.
 */
package app.screens

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import navigation.NavRequest

abstract class BaseActivity : AppCompatActivity() {

    var analytics: FirebaseAnalytics? = null
    var progressOverlayBinding: NavRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(this)
        // Without this flag, the statusBarColor set on the next line does not take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK
    }

    final override fun onAttachFragment(fragment: Fragment) {
        // Restored fragments can attach inside super.onCreate, before analytics is assigned, so
        // the instance is fetched here if it is still null.
        if (analytics == null)
            analytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, fragment.javaClass.simpleName)
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, fragment.javaClass.simpleName)
        analytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    fun showLoading(moveToFront: Boolean) {
        if (moveToFront)
            progressOverlayBinding?.overlay?.visibility = View.VISIBLE
        progressOverlayBinding?.progressIndicator?.let { indicator ->
            indicator.visibility = View.VISIBLE
            // Shows after the indicator's configured delay, or right away without one
            indicator.show()
        }
    }

    fun hideLoading() {
        progressOverlayBinding?.progressIndicator?.visibility = View.GONE
        progressOverlayBinding?.progressIndicator?.hide()
        progressOverlayBinding?.overlay?.visibility = View.GONE
    }
}
