/*
 * Handles errors RxJava could not deliver. An UndeliverableException is first unwrapped to its
 * cause. I/O and interruption errors are dropped. NullPointerException, IllegalArgumentException
 * and IllegalStateException go to the current thread's uncaught-exception handler. Any other
 * throwable is logged to CrashReporting with a note.
 */
package app.error

import de.syritia.blaetterkatalog.customer.emp.EmpApplication
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.functions.Consumer
import java.io.IOException
import prefs2.CrashReporting

class UndeliverableErrorHandler<T : Any>(val application: EmpApplication): Consumer<T> {
    override fun accept(throwable: T) {
        var exception = throwable as Throwable
        if (throwable is UndeliverableException) {
            // The !! throws NullPointerException when the wrapper carries no cause.
            exception = throwable.cause!!
        }
        if (exception is IOException || exception is InterruptedException) {
            // ignored
            return
        }
        // If the thread has no handler, the ?. call skips it and the error goes unreported.
        if (exception is NullPointerException || exception is IllegalArgumentException) {
            // hand over to the thread's uncaught exception handler
            Thread.currentThread().uncaughtExceptionHandler
                ?.uncaughtException(Thread.currentThread(), exception)
            return
        }
        if (exception is IllegalStateException) {
            // hand over to the thread's uncaught exception handler
            Thread.currentThread().uncaughtExceptionHandler
                ?.uncaughtException(Thread.currentThread(), exception)
            return
        }
        CrashReporting.log("Undeliverable exception received, not sure what to do!")
        CrashReporting.logThrowable(exception)
    }
}
