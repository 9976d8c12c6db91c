package app.network

import retrofit2.HttpException
import retrofit2.Response

/**
 * A shop API call that the server answered with an error status or an unsuccessful body.
 */
class ApiException(response: Response<*>) : HttpException(response) {
    @JvmField
    val code: Int = response.code()

    @JvmField
    val responseBody: Response<*> = response

    @JvmField
    val errorBody: Response<*> = response
}
