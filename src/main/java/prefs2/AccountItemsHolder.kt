/*
 * Gson TypeToken subclass that keeps the AccountItems type readable at runtime.
 */
package prefs2

import com.google.gson.reflect.TypeToken
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AccountItems

class AccountItemsHolder : TypeToken<AccountItems>()
