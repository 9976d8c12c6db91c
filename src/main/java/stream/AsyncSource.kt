/*
 * Wraps a source so each read and close on the delegate runs between enter and exit of one
 * AsyncTimeout. A call that succeeds after expiry ends in an InterruptedIOException, and a call
 * that fails after expiry ends in one too, with the failure kept as its cause. Each read gets its
 * own timeout window.
 */
package stream

import java.io.IOException

/**
 * A `Source` wrapper that uses [AsyncTimeout] to time out calls.
 */
internal class AsyncSource(
    private val asyncTimeout: AsyncTimeout,
    private val delegate: Source
) : Source {
    override fun read(sink: Buffer, byteCount: Long): Long {
        var throwOnTimeout = false
        asyncTimeout.enter()
        try {
            val result = delegate.read(sink, byteCount)
            // The result is returned only after finally runs, so a late success still throws.
            throwOnTimeout = true
            return result
        } catch (e: IOException) {
            throw if (asyncTimeout.exit()) asyncTimeout.newTimeoutException(e) else e
        } finally {
            val timedOut = asyncTimeout.exit()
            if (timedOut && throwOnTimeout) throw asyncTimeout.newTimeoutException(null)
        }
    }

    override fun close() {
        var throwOnTimeout = false
        asyncTimeout.enter()
        try {
            delegate.close()
            throwOnTimeout = true
        } catch (e: IOException) {
            throw if (asyncTimeout.exit()) asyncTimeout.newTimeoutException(e) else e
        } finally {
            val timedOut = asyncTimeout.exit()
            if (timedOut && throwOnTimeout) throw asyncTimeout.newTimeoutException(null)
        }
    }

    override fun timeout(): Timeout = asyncTimeout

    override fun toString(): String = "AsyncTimeout.source($delegate)"
}
