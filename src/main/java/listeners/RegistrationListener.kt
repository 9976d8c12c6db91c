package listeners

import de.syritia.blaetterkatalog.customer.emp.utils.apiconector.bodies.RegistrationBody

/**
 * Implemented by the activity that hosts the registration: the account was created, or the user
 * closed the form.
 */
interface RegistrationListener {
    fun onRegistered(body: RegistrationBody)
    fun onCloseRequested()
}
