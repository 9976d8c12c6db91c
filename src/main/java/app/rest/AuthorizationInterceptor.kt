package app.rest

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import prefs2.AppPreferences
import prefs2.CacheSets
import prefs2.SessionManager

class AuthorizationInterceptor : Interceptor {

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
	override fun intercept(chain: Interceptor.Chain): Response {
		val realChain: Interceptor.Chain = chain

		val request: Request = realChain.request()

		// setting the user agent and the default headers
		val original = request.newBuilder()

		val userAgent = CacheSets.userAgent()
		original.header("User-Agent", userAgent)
		original.addHeader("http.protocol.handle-redirects", "false")
		original.addHeader("X-ApiType", "EMPShopApi")
		original.addHeader("Content-Type", "application/json; charset=utf-8")
		original.addHeader("Accept", "application/json")

		// Get the request URL of current call
		val attemptedPath = request.url.toString()

		// only paths outside the allowed list get the Authorization header
		if (!allowedPaths.any { attemptedPath.contains(it) }) {
			// The token refresh runs on the calling thread. If it returns false, the request keeps
			// whatever Authorization header it already had.
			if (SessionManager.getInstance()!!.refreshTokenBlocking()) {
				// replace the Authorization Header
				original.removeHeader("Authorization")
				original.addHeader("Authorization", "Bearer " + AppPreferences.getAccessToken())
			}
		}
		return realChain.proceed(original.build())
	}
}
