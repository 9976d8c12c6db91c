package prefs2

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.holder.AccountItems

/**
 * Typed holder for AccountItems; all behavior comes from the superclass.
 */
class AccountItemsHolder : we.a_2<AccountItems>()
