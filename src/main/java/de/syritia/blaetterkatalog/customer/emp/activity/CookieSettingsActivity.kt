package de.syritia.blaetterkatalog.customer.emp.activity

import android.os.Bundle
import app.account.ui.CookieSettingsFragment
import app.screens.BaseActivity

/**
 * The cookie settings, opened from the settings and from the privacy page. The privacy texts come
 * in the extra cookieSettingsData and go to the fragment as its arguments; saving finishes it.
 */
class CookieSettingsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            val fragment = CookieSettingsFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }
}
