package app.task;

import java.awt.EventQueue;

/**
 * Hands work from a background thread to the event thread.
 */
public class Dispatcher {
    public void dispatch(Runnable work) {
        // Returns at once; the work runs later on the event thread, after events already queued.
        EventQueue.invokeLater(work);
    }
}
