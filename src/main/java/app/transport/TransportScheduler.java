/*
 * Injectable Scheduler that holds an executor, backends, a work scheduler, an event store and a
 * guard. schedule does no work on the caller's thread. It submits a BackgroundTask with kind 1
 * that carries this scheduler, the context, the callback and the event in its four slots.
 */
package app.transport;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.inject.Inject;

import p8.h_2;

import s8.j_2;
import s8.w_2;

import t8.e_2;

import y8.n_2;

import app.request.BackgroundTask;

public final class TransportScheduler implements Scheduler {

    /**
     * The logger is named after w_2's class, not this class.
     */
    public static final Logger logger = Logger.getLogger(w_2.class.getName());

    public final Executor executor;
    public final e_2 backends;
    public final n_2 workScheduler;
    public final z8.d_2 eventStore;
    public final a9.b_2 guard;

    @Inject
    public TransportScheduler(
            Executor executor,
            e_2 backends,
            n_2 workScheduler,
            z8.d_2 eventStore,
            a9.b_2 guard) {
        this.executor = executor;
        this.backends = backends;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }

    @Override
    public void schedule(h_2 callback, s8.h_2 event, j_2 transportContext) {
        executor.execute(new BackgroundTask(this, transportContext, callback, event, 1));
    }
}
