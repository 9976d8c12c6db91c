/*
 * Feeds ErrorResponseParser Retrofit error responses with a JSON body, a non-JSON body and a null
 * response. It checks that the server's code and message are read back, and that the two
 * unreadable cases produce code 10101.
 */
package app.rest

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ErrorResponseParserTest {

    /**
     * Builds an HTTP 400 Retrofit error response whose body is the given text, sent as
     * application/json.
     */
    private fun errorResponse(body: String) =
        Response.error<Any>(400, body.toResponseBody("application/json".toMediaType()))

    @Test
    fun readsTheServersErrorBodyElseReportsAnInternalError() {
        val parsed = ErrorResponseParser.parseErrorResponse(
            errorResponse("{\"success\":false,\"code\":10004,\"message\":\"token expired\"}"))
        assertEquals(10004, parsed.code)
        assertEquals("token expired", parsed.message)
        // The body claims to be JSON but is HTML. It is expected to fall back to the same code as
        // a null response.
        assertEquals(10101, ErrorResponseParser.parseErrorResponse(errorResponse("<html>busy</html>")).code)
        assertEquals(10101, ErrorResponseParser.parseErrorResponse(null).code)
    }
}
