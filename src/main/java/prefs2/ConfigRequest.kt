package prefs2

/**
 * Asks the shop's server for the shop instance that serves a URL; the request itself is
 * CouponTask's instance-by-URL branch (any type other than 0).
 */
class ConfigRequest(private val sessionManager: SessionManager, private val url: String, private val type: Int) {
    fun execute(onSuccess: Any?, onError: Any?) = CouponTask(sessionManager, url, type).run(onSuccess, onError)
}
