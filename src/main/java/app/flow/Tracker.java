package app.flow;

import app.reflect.Attributes;
import java.util.concurrent.CancellationException;

/**
 * Lets a long run on a graph be stopped: the run is aborted once the thread that made the tracker
 * is interrupted. Loops ask isAborted to stop on their own, or call tick to be stopped by an
 * exception.
 */
public final class Tracker {
    /**
     * The thread is taken at creation, so isAborted asks about that thread, whichever thread calls
     * it.
     */
    private final Thread thread = Thread.currentThread();

    private Tracker() {
    }

    public static Tracker of(Attributes graph) {
        return new Tracker();
    }

    public static Tracker create(Attributes graph) {
        return of(graph);
    }

    public boolean isAborted() {
        // isInterrupted leaves the flag set, so once aborted every later check stays true.
        return thread.isInterrupted();
    }

    /**
     * Throws CancellationException once the run is aborted.
     */
    public void tick() {
        if (isAborted()) {
            throw new CancellationException();
        }
    }
}
