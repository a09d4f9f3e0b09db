package graph.edit;

import java.util.List;

/**
 * Runs a list of Runnables.
 */
interface ListRunner {
    /**
     * The list is raw; each element is run as a Runnable.
     */
    void runAll(List runnables);

    void reset();
}
