package app.diagram.layout;

import app.task.Dispatcher;

/**
 * The state of a background layout thread, as seen from outside it.
 */
public interface ThreadMonitor {
    /** Runs the work again. */
    void recover();

    Throwable failure();

    /**
     * The background layout thread this monitor reports on.
     */
    Thread thread();

    boolean isIdle();

    Dispatcher dispatcher();
}
