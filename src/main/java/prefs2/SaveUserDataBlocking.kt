/*
 * Runs AppPreferences.saveUserData inside runBlocking, so the calling thread waits until the save
 * returns.
 */
package prefs2

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.Customer
import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.pojos.EmpDate
import kotlinx.coroutines.runBlocking

/**
 * Any exception thrown by saveUserData reaches the caller.
 */
fun saveUserDataBlocking(customer: Customer, justLoggedIn: Boolean, latestUsed: EmpDate): Unit =
    runBlocking { AppPreferences.saveUserData(customer, justLoggedIn, latestUsed) }
