/*
 * Immutable HTTP response snapshot linked to its RequestModel, with lenient JSON parsing of the
 * body.
 */
package app.http.response

import app.http.request.RequestModel
import java.net.HttpCookie
import org.json.JSONException
import org.json.JSONObject

data class ResponseModel(
    val statusCode: Int,
    val message: String,
    val headers: Map<String, String>,
    val cookies: Map<String, HttpCookie>,
    val body: String?,
    val timestamp: Long,
    val requestModel: RequestModel,
) {
    /**
     * Codes outside 200..599, such as 199 or 600, throw IllegalArgumentException.
     */
    init {
        require(statusCode in 200..599) { "Status code must be between 2xx and 5xx!" }
    }

    /**
     * Parses again on each call; a null body or invalid JSON yields null.
     */
    fun bodyAsJson(): JSONObject? {
        if (body == null) return null
        return try {
            JSONObject(body!!)
        } catch (e: JSONException) {
            null
        }
    }
}
