package app.instanceconfig

import de.syritia.blaetterkatalog.customer.emp.startup.R

/**
 * The shop instances' hosts by type: production www, OSF sandboxes osfNNN, EMP sandboxes sbNN and
 * development/staging <country>-<flavour>, all under the shop's domain.
 */
object InstanceUrlPatterns {
    private const val DOMAIN = "shop.example"

    val sandbox = Regex("sb[0-9]{2}\\.")
    val osf = Regex("osf[0-9]{3}\\.")
    val devStg = Regex("[a-z]{2}-+(stg|dev)\\.")

    @JvmField
    val numberPattern = Regex("[0-9]+")

    /** A scanned URL's path ends where its query begins. */
    fun delimiterFor(state: SelectorUiState): String = "?"

    @JvmStatic
    fun host(state: SelectorUiState): String = when (state.urlType) {
        R.id.osf -> "osf${state.osf}.$DOMAIN"
        R.id.sandbox -> "sb${state.sandbox}.$DOMAIN"
        R.id.dev_stg -> "${state.environment.languageCode}-${state.flavor}.$DOMAIN"
        else -> "www.$DOMAIN"
    }

    @JvmStatic
    fun buildBaseUrl(state: SelectorUiState): String = "https://" + host(state) + "/"
}
