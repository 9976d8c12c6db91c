/*
 * Delivers an error to a global handler after normalising it: a null becomes a
 * NullPointerException, and any type outside the six listed ones is wrapped in
 * UndeliverableException. If no handler is set, or the handler itself throws, the error is printed
 * and passed to the current thread's uncaught-exception handler.
 */
package app.rx;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class ErrorHandlerPlugins {
    /**
     * Volatile so an assignment from any thread is seen by the next reportError call.
     */
    public static volatile Consumer<? super Throwable> errorHandler;

    public static void reportError(Throwable error) {
        Consumer<? super Throwable> resultCallback = errorHandler;
        if (error == null) {
            error = ExceptionHelper.createNullPointerException("onError called with a null Throwable.");
        } else if (!(error instanceof OnErrorNotImplementedException) && !(error instanceof MissingBackpressureException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
            // Errors of other types are reported as undeliverable.
            error = new UndeliverableException(error);
        }
        if (resultCallback != null) {
            try {
                resultCallback.accept(error);
                return;
            } catch (Throwable callbackError) {
                callbackError.printStackTrace();
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, callbackError);
            }
        }
        error.printStackTrace();
        Thread currentThread2 = Thread.currentThread();
        currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, error);
    }
}
