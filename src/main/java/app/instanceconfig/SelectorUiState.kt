package app.instanceconfig

import android.view.View
import de.syritia.blaetterkatalog.customer.emp.startup.R

/**
 * What the developer instance dialog shows: the instance type (a menu id), the country, flavour,
 * sandbox and OSF numbers, the path of a scanned URL and the storefront password.
 */
data class SelectorUiState(
    val urlType: Int = R.id.production,
    val environment: AppLocale = AppLocale.DE,
    val flavor: String = "stg",
    val sandbox: String = "01",
    val osf: String = "001",
    val path: String? = null,
    val storefrontPass: String = "",
    val saveStorefrontPassEnabled: Boolean = false,
) {
    val appLocale: AppLocale get() = environment
    val password: String get() = storefrontPass
    val countryVisibility: Int get() = if (urlType == R.id.dev_stg) View.VISIBLE else View.GONE
    val flavorVisibility: Int get() = countryVisibility
    val sandboxVisibility: Int get() = if (urlType == R.id.sandbox) View.VISIBLE else View.GONE
    val osfVisibility: Int get() = if (urlType == R.id.osf) View.VISIBLE else View.GONE
    /** Production needs no storefront password. */
    val storefrontPassEnabled: Boolean get() = urlType != R.id.production
    val copyStorefrontPassEnabled: Boolean get() = storefrontPassEnabled && storefrontPass.isNotEmpty()
    val submitEnabled: Boolean get() = true
}
