/*
 * Builds the NavDirections for two navigation actions through companion functions, the only way in
 * because the constructor is private. The NavController follows each result's actionId. The
 * settings action carries no arguments, while the order-list action packs one integer into its
 * Bundle.
 */
package app.account.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.syritia.blaetterkatalog.customer.emp.R

/**
 * The navigation graph's actions that AccountLoggedInFragment uses, in the form Safe Args gives them.
 */
class AccountLoggedInFragmentDirections private constructor() {

    /**
     * The default is the resource id R.string.account_orders_page, passed on as a plain int under
     * the key fragmentPosition.
     */
    private data class ActionGlobalAccountOrderList(val fragmentPosition: Int = R.string.account_orders_page) : NavDirections {
        override val actionId: Int = R.id.action_global_accountOrderList
        override val arguments: Bundle
            get() = Bundle().apply { putInt("fragmentPosition", fragmentPosition) }
    }

    companion object {
        fun actionAccountLoggedInFragmentToNavigationSettings(): NavDirections =
            ActionOnlyNavDirections(R.id.action_accountLoggedInFragment_to_navigationSettings)

        fun actionGlobalAccountOrderList(fragmentPosition: Int = R.string.account_orders_page): NavDirections =
            ActionGlobalAccountOrderList(fragmentPosition)
    }
}
