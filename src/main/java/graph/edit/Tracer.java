package graph.edit;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Traces the phases of the layout algorithms to the library's logger, at level FINE.
 */
public final class Tracer {
    private static final Logger LOGGER = Logger.getLogger("app");

    private Tracer() {
    }

    /** Notes that the named phase of owner starts. */
    public static void start(Object owner, String phase) {
        // The level check comes first so the message is not built while FINE is off.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.fine(phase + " started by " + owner.getClass().getName());
        }
    }
}
