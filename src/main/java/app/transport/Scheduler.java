package app.transport;

import p8.h_2;

import s8.j_2;

/**
 * Schedules an event for a transport context; the callback is told whether scheduling worked.
 */
public interface Scheduler {

    /**
     * Callback receives null on success, otherwise the exception that stopped scheduling.
     */
    void schedule(h_2 callback, s8.h_2 event, j_2 transportContext);
}
