/*
 * Sends a prebuilt OkHttp request for a whole batch, suspends the coroutine until the call
 * completes, and returns the batch itself on success.
 */
package app.sync.request

import app.data.SyncRequest
import app.http.ContinuationCallback
import java.io.IOException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Response

class BatchRequestSenderImpl(private val okHttpClient: OkHttpClient) :
    BatchRequestSender<List<SyncRequest>> {

    override suspend fun sendRequests(
        request: okhttp3.Request,
        requests: List<SyncRequest>
    ): Result<List<SyncRequest>> {
        val call = okHttpClient.newCall(request)
        var response: Response? = null
        return try {
            // Suspends until the continuation given to ContinuationCallback is resumed.
            response = suspendCancellableCoroutine { continuation: CancellableContinuation<Response> ->
                call.enqueue(ContinuationCallback(continuation))
            }

            // Any status outside 200..299 fails the whole batch; on success the input list is
            // returned unchanged.
            return if (!response.isSuccessful) {
                //For current sync request
                Result.failure(IOException("Unexpected response $response"))
            } else Result.success(requests)
        } catch (e: Exception) {
            Result.failure(e)
        } finally {
            // The response is null when the suspension threw, so there is nothing to close.
            response?.close()
        }
    }
}
