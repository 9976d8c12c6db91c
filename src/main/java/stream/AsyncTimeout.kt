package stream

import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * A timeout that uses a background watchdog thread to call [timedOut] when the time between
 * [enter] and its matching [exit] has elapsed.
 *
 * Subclasses should override [timedOut] to close the resource that is hanging.
 * This method should be short, non-blocking, and also not throw any exceptions.
 */
open class AsyncTimeout : Timeout() {
    /**
     * True while this timeout is scheduled with the watchdog.
     */
    private var inQueue = false

    /**
     * The next node in the linked list.
     */
    private var next: AsyncTimeout? = null

    /**
     * If scheduled, this is the time that the watchdog should time this out.
     */
    private var timeoutAt: Long = 0

    /**
     * Schedules this timeout with the watchdog if a timeout or a deadline is set. The [exit]
     * method should be called when the operation completes.
     */
    fun enter() {
        val timeoutNanos = timeoutNanos()
        val hasDeadline = hasDeadline()
        // Nothing is queued here, so the matching exit sees inQueue false and reports no timeout.
        if (timeoutNanos == 0L && !hasDeadline) {
            return  // No timeout and no deadline? Don't bother with the queue.
        }
        // The class-wide lock guards head and every node's fields; the watchdog waits on this same
        // monitor.
        synchronized(AsyncTimeout::class.java) {
            // Calling enter twice without an exit throws an IllegalStateException.
            check(!inQueue) { "Unbalanced enter/exit" }
            inQueue = true
            // head is a sentinel that is never timed out itself. It is null only when no watchdog
            // runs, so a fresh one is started here.
            if (head == null) {
                head = AsyncTimeout()
                Watchdog().start()
            }
            val now = System.nanoTime()
            timeoutAt = if (timeoutNanos != 0L && hasDeadline) {
                // The earlier limit wins; with a 5 s timeout and a deadline 3 s away, this is now
                // plus 3 s.
                now + minOf(timeoutNanos, deadlineNanoTime() - now)
            } else if (timeoutNanos != 0L) {
                now + timeoutNanos
            } else if (hasDeadline) {
                deadlineNanoTime()
            } else {
                throw AssertionError()
            }

            // Insert the node in sorted order.
            val remainingNanos = timeoutAt - now
            var prev = head!!
            while (true) {
                // The strict < places a node after any existing node with the same time left.
                if (prev.next == null || remainingNanos < prev.next!!.timeoutAt - now) {
                    next = prev.next
                    prev.next = this
                    break
                }
                prev = prev.next!!
            }

            // Wake up the watchdog if this node is next in line to be timed out.
            if (prev === head) {
                (AsyncTimeout::class.java as Object).notify()
            }
        }
    }

    /**
     * Returns true if the timeout occurred.
     */
    fun exit(): Boolean {
        synchronized(AsyncTimeout::class.java) {
            // This is false both when enter skipped the queue and after a second exit call.
            if (!inQueue) return false
            inQueue = false

            // Remove the node from the linked list.
            var prev = head
            while (prev != null) {
                if (prev.next === this) {
                    prev.next = next
                    next = null
                    return false
                }
                prev = prev.next
            }

            // The node wasn't found in the linked list: it must have timed out!
            return true
        }
    }

    /**
     * Returns an [InterruptedIOException] for a timeout, caused by `cause` when one is given.
     * @param cause IOException
     */
    open fun newTimeoutException(cause: IOException?): IOException {
        val ioe = InterruptedIOException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    /**
     * Invoked by the watchdog thread when the time between an [enter] and its
     * matching [exit] has been reached. This method is invoked at most once per matching
     * [enter] and [exit] pair.
     */
    open fun timedOut() {}

    /**
     * Monitors the scheduled timeouts and triggers them. There is only one global watchdog, and it
     * watches all timeouts. The thread exits after it has been idle for the idle timeout.
     */
    private class Watchdog : Thread("Okio Watchdog") {
        init {
            // A daemon watchdog does not keep the JVM alive.
            isDaemon = true
        }

        override fun run() {
            while (true) {
                try {
                    // timedOut() is called after the lock is released, so a slow callback does not
                    // block enter or exit.
                    var timedOut: AsyncTimeout? = null
                    synchronized(AsyncTimeout::class.java) {
                        timedOut = awaitTimeout()

                        // The queue stayed empty for the idle timeout. Let this thread exit.
                        if (timedOut === head) {
                            // Clearing head under the lock makes the next enter start a new
                            // watchdog.
                            head = null
                            return
                        }
                    }

                    // Didn't find a node to interrupt. Try again.
                    if (timedOut == null) continue

                    // Close the timed out node.
                    timedOut!!.timedOut()
                } catch (ignored: InterruptedException) {
                }
            }
        }

    }

    companion object {
        /**
         * Duration for the watchdog thread to be idle before it shuts itself down.
         */
        private val IDLE_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60)!!
        /**
         * 60 s is 60,000 ms, which is 60,000,000,000 ns.
         */
        private val IDLE_TIMEOUT_NANOS = TimeUnit.MILLISECONDS.toNanos(IDLE_TIMEOUT_MILLIS)
        /**
         * Head of the linked list of scheduled timeouts; set while a watchdog thread is running.
         */
        private var head: AsyncTimeout? = null

        /**
         * Removes and returns the node at the head of the list, waiting for it to time out if
         * necessary. This returns head if there was no node at the head of the list when starting, and
         * there continues to be no node after waiting IDLE_TIMEOUT_NANOS. It returns null if a new
         * node was inserted while waiting or the node waited on hasn't timed out yet. Otherwise this
         * returns the node being waited on that has been removed.
         */
        @Throws(InterruptedException::class)
        private fun awaitTimeout(): AsyncTimeout? {
            // Get the next eligible node.
            var node = head!!.next

            // The queue is empty. Wait for something to be enqueued.
            if (node == null) {
                // wait can return early on a notify or spuriously, so the elapsed time is checked
                // again before idling out.
                val startNanos = System.nanoTime()
                (AsyncTimeout::class.java as Object).wait(IDLE_TIMEOUT_MILLIS)
                return if (head!!.next == null && System.nanoTime() - startNanos >= IDLE_TIMEOUT_NANOS) {
                    head // The idle timeout elapsed.
                } else null
            }
            // Split for wait(ms, nanos): 2,500,000 ns gives 2 ms plus 500,000 ns.
            val waitNanos = node.timeoutAt - System.nanoTime()

            // The head of the queue hasn't timed out yet. Await that.
            if (waitNanos > 0) {
                (AsyncTimeout::class.java as Object).wait(waitNanos / 1000000L, (waitNanos % 1000000L).toInt())
                // A sooner node may have been inserted, or this one removed, while waiting, so the
                // run loop reads the queue again.
                return null
            }

            // The head of the queue has timed out. Remove it.
            head!!.next = node.next
            node.next = null
            return node
        }
    }
}
