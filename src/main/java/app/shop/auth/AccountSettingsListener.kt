package app.shop.auth

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.LogoutResponse
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.responses.ShopResponse

/** The host of the account settings, told when a logout from there has been answered. */
interface AccountSettingsListener {
    fun onLogoutResponse(logoutShopResponse: ShopResponse<LogoutResponse>)
}
