/*
 * Sends one HTTP request on behalf of a single SyncRequest.
 */
package app.sync.request

import app.data.SyncRequest

interface RequestSender<S : Any> {
    suspend fun sendRequest(request: okhttp3.Request, syncRequest: SyncRequest): Result<S>
}
