/*
 * Runs a list of Runnables in list order on the calling thread. reset does nothing. Instances are
 * made only through the package constructor that takes an AccessMarker.
 */
package graph.edit;

import java.util.List;

class RunnableListRunner implements ListRunner {
    private RunnableListRunner() {
    }

    public void runAll(List runnables) {
        int flag = Flags.flag;
        for (Runnable runnable : (List<Runnable>) runnables) {
            runnable.run();
            if (flag != 0) {
                break;
            }
        }
    }

    public void reset() {
    }

    /**
     * The marker is not used; it only selects this constructor, which defers to the private one.
     */
    RunnableListRunner(AccessMarker marker) {
        this();
    }
}
