/*
 * Sends one prebuilt OkHttp request for a single SyncRequest, suspends until the call completes,
 * and returns that SyncRequest on success.
 */
package app.sync.request

import app.data.SyncRequest
import app.http.ContinuationCallback
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Response

class RequestSenderImpl(private val okHttpClient: OkHttpClient) :
    RequestSender<SyncRequest> {

    override suspend fun sendRequest(request: okhttp3.Request, syncRequest: SyncRequest): Result<SyncRequest> {
        val call = okHttpClient.newCall(request)
        var response: Response? = null
        return try {
            // Suspends until the continuation given to ContinuationCallback is resumed.
            response = suspendCancellableCoroutine { continuation: CancellableContinuation<Response> ->
                call.enqueue(ContinuationCallback(continuation))
            }

            // A status outside 200..299, such as 404 or 500, becomes an IOException failure.
            return if (!response.isSuccessful) {
                //For current sync request
                Result.failure(IOException("Unexpected response $response"))
            } else Result.success(syncRequest)
        } catch (e: Exception) {
            // Exceptions from enqueuing or awaiting the response become failures instead of
            // propagating.
            Result.failure(e)
        } finally {
            // The response is null when the suspension threw, so there is nothing to close.
            response?.close()
        }
    }
}
