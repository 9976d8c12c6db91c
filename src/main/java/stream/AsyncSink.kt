/*
 * Wraps a sink so that every write, flush and close on the delegate runs between enter and exit of
 * one AsyncTimeout. A hang, or a call that ends after expiry, is turned into a timeout exception.
 * Large writes are emitted as several delegate writes, each with its own timeout window, so the
 * limit bounds one chunk rather than the whole byte count.
 */
package stream

import helpers.UiHelper
import java.io.IOException

/**
 * A `Sink` wrapper that uses `AsyncTimeout` to time out calls.
 */
internal class AsyncSink(
    private val asyncTimeout: AsyncTimeout,
    private val delegate: Sink
) : Sink {
    override fun write(source: Buffer, byteCount: Long) {
        UiHelper.checkOffsetAndCount(source.size, 0, byteCount)
        var remaining = byteCount
        while (remaining > 0) {
            // Count how many bytes to write. This loop guarantees we split on a segment boundary.
            var toWrite = 0L
            var s = source.head!!
            // Adds whole segments until 64 KiB is reached or the rest fits. With 8192-byte
            // segments and 200000 bytes remaining, the first chunk is 65536 bytes.
            while (toWrite < TIMEOUT_WRITE_SIZE) {
                val segmentSize = (s.limit - s.pos).toLong()
                toWrite += segmentSize
                if (toWrite >= remaining) {
                    toWrite = remaining
                    break
                }
                s = s.next!!
            }

            // Emit one write. Only this section is subject to the timeout.
            var throwOnTimeout = false
            asyncTimeout.enter()
            try {
                delegate.write(source, toWrite)
                remaining -= toWrite
                // Set only after the delegate call succeeds. The exit in the catch has already
                // cleared the queue flag, so the second exit in finally returns false and no
                // second exception replaces the first.
                throwOnTimeout = true
            } catch (e: IOException) {
                throw if (asyncTimeout.exit()) asyncTimeout.newTimeoutException(e) else e
            } finally {
                val timedOut = asyncTimeout.exit()
                if (timedOut && throwOnTimeout) throw asyncTimeout.newTimeoutException(null)
            }
        }
    }

    override fun flush() {
        var throwOnTimeout = false
        asyncTimeout.enter()
        try {
            delegate.flush()
            throwOnTimeout = true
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

    override fun toString(): String = "AsyncTimeout.sink($delegate)"

    companion object {
        /**
         * A chunk can exceed this by less than one segment.
         */
        private const val TIMEOUT_WRITE_SIZE = 64 * 1024
    }
}
