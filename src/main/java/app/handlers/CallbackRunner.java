/*
 * Runs the stored callback by casting it to d0_2.e_2 and calling b(); any other callback type
 * fails with ClassCastException.
 */
package app.handlers;

import app.handlers.d0_2;

public final class CallbackRunner implements Runnable {
    public final d0_2.b_2 callback;

    public CallbackRunner(d0_2.b_2 requestCallback, long j, long j2) {
        this.callback = requestCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((d0_2.e_2) this.callback).b();
    }
}
