package app.rest

import bl.f_2
import java.io.IOException
import prefs2.AppPreferences
import prefs2.CacheSets
import prefs2.SessionManager
import httpbody.b0_2
import httpbody.s_2
import httpbody.x_2

class AuthorizationInterceptor : s_2 {

	// Paths whose requests are sent without an Authorization header
	val allowedPaths =
		listOf(
			"Auth/doAuthorization",
			"Content/getBasketSize",
			"Content/getInstanceByLocale",
			"Content/getAppUpdateInformation",
			"api/searchsuggestions",
			"api/navigation",
			"dw/image/v2",
			"demandware.static"
		)

	@Throws(IOException::class)
	override fun b(chain: s_2.a_2): b0_2 {
		// Any chain that is not an f_2 makes this cast throw.
		val realChain: f_2 = chain as f_2

		val request: x_2 = realChain.e

		// setting the user agent and the default headers
		val original = x_2.a_2(request)

		val userAgent = CacheSets.userAgent()
		original.c("User-Agent", userAgent)
		original.a("http.protocol.handle-redirects", "false")
		original.a("X-ApiType", "EMPShopApi")
		original.a("Content-Type", "application/json; charset=utf-8")
		original.a("Accept", "application/json")

		// Get the request URL of current call
		val attemptedPath = request.a.b()

		// only paths outside the allowed list get the Authorization header
		if (!allowedPaths.any { attemptedPath.contains(it) }) {
			// The token refresh runs on the calling thread. If it returns false, the request keeps
			// whatever Authorization header it already had.
			if (SessionManager.getInstance()!!.refreshTokenBlocking()) {
				// replace the Authorization Header
				original.c.e("Authorization")
				original.a("Authorization", "Bearer " + AppPreferences.getAccessToken())
			}
		}
		return realChain.a(original.b())
	}
}
