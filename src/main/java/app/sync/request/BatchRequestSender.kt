/*
 * Sends one HTTP request on behalf of a batch of SyncRequests.
 */
package app.sync.request

import app.data.SyncRequest

interface BatchRequestSender<T> {
    suspend fun sendRequests(request: okhttp3.Request, requests: List<SyncRequest>): Result<T>
}
