package de.syritia.blaetterkatalog.customer.emp.activity

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.screens.BaseActivity
import app.screens.ResponseCallback
import app.screens.ResponseConsumer
import app.shop.auth.ActionListener
import de.syritia.blaetterkatalog.customer.emp.R
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody
import listeners.RegistrationListener
import navigation.NavRequest
import prefs2.AppPreferences
import prefs2.BasketCounterTask
import prefs2.SessionManager

/**
 * The login screens: e-mail, social and all-options login and the registration, in the nav_login
 * graph. The first screen follows the latest login type; the extra startWithRegistration opens the
 * registration, displayGuestLogin is handed to the screens as an argument. After a login or a
 * registration the favorites are loaded and the screen closes with result 8, or with 9 and its
 * intent when forwardToAccount asked for it.
 */
class LoginActivity : BaseActivity(), ActionListener, RegistrationListener {
    @JvmField
    var returnWithIntent = false

    val isResultRequested: Boolean
        get() = returnWithIntent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        progressOverlayBinding = NavRequest.bind(findViewById<View>(R.id.progress_overlay))
        returnWithIntent = intent.getBooleanExtra("forwardToAccount", false)
        if (savedInstanceState == null) {
            val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_login) as NavHostFragment).navController
            val graph = navController.navInflater.inflate(R.xml.nav_login)
            graph.setStartDestination(
                when (AppPreferences.latestLoginType) {
                    "LARGE" -> R.id.loginFragment
                    "GOOGLE", "FACEBOOK" -> R.id.socialLoginFragment
                    else -> R.id.allOptionsLoginFragment
                }
            )
            navController.setGraph(graph, intent.extras)
            if (intent.getBooleanExtra("startWithRegistration", false)) {
                navController.navigate(R.id.action_loginFragment_to_registrationFragment, intent.extras)
            }
        }
    }

    override fun onLoginSuccess() {
        BasketCounterTask(SessionManager.getInstance(), this, 1).run(ResponseCallback(0, this), ResponseConsumer(0, this))
    }

    override fun onContinueWithoutAccount() {
        finish()
    }

    override fun onRegistered(body: RegistrationBody) = onLoginSuccess()

    override fun onCloseRequested() {
        finish()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
