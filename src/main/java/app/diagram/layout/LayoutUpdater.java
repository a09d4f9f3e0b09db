package app.diagram.layout;

import java.util.HashMap;
import java.util.Map;

import app.reflect.Edge2;
import app.reflect.Node2;
import app.task.Dispatcher;
import app.task.TaskResult;
import layout.Graph2;
import layout.Layouter2;

/**
 * Runs a layouter off the event thread on a copy of a view's graph, then, on the event thread
 * ({@link DeferredUpdateRunner} through the dispatcher), gives the view's graph the copy's node
 * boxes, bends and ports. The view is disabled while the layouter runs and afterwards is back to
 * its former state.
 */
public class LayoutUpdater implements BackgroundTask {
    private final Graph2DView view;
    private final Layouter2 layouter;
    final Dispatcher dispatcher;
    private final ThreadMonitor monitor = new ThreadErrorHandler(this);
    volatile Throwable error;
    private volatile boolean running;
    private volatile boolean cancelled;
    private volatile TaskResult result;
    private Thread thread;
    private ToggleCallback toggle;
    private Node2[] nodes;
    private Edge2[] edges;

    public LayoutUpdater(Graph2DView view, Layouter2 layouter, Dispatcher dispatcher) {
        this.view = view;
        this.layouter = layouter;
        this.dispatcher = dispatcher;
    }

    /** Starts the layout on a new thread; call on the event thread. */
    public void start() {
        Graph2D graph = view.getGraph2D();
        final Graph2 copy = new Graph2();
        // flush pairs nodes[i] and edges[i] with the i-th node and edge of the copy, so the copy
        // is built in this array order.
        nodes = graph.nodeArray();
        edges = graph.edgeArray();
        Map copies = new HashMap();
        for (int i = 0; i < nodes.length; i++) {
            Node2 n = copy.createNode();
            copy.setSize(n, graph.getWidth(nodes[i]), graph.getHeight(nodes[i]));
            copy.setLocation(n, graph.getX(nodes[i]), graph.getY(nodes[i]));
            copies.put(nodes[i], n);
        }
        for (int i = 0; i < edges.length; i++) {
            Edge2 e = edges[i];
            Edge2 c = copy.createEdge((Node2) copies.get(e.source()), (Node2) copies.get(e.target()));
            copy.setBends(c, graph.bendsOf(e));
            copy.setSourcePort(c, graph.startPortOf(e));
            copy.setTargetPort(c, graph.endPortOf(e));
        }
        // Only the first start in a series records the view's enabled state. A restart while the
        // view is disabled keeps that state instead of capturing the disabled one.
        if (toggle == null) {
            toggle = new LayoutToggle(view, view.isEnabled());
        }
        toggle.disable();
        // The fields are reset and the new thread is set under the lock, so the thread of an
        // earlier start sees that it is no longer current.
        synchronized (this) {
            error = null;
            result = null;
            cancelled = false;
            running = true;
            thread = new Thread(() -> {
                TaskResult r = null;
                Throwable failure = null;
                try {
                    layouter.doLayout(copy);
                    r = new TaskResult(copy);
                } catch (Throwable t) {
                    failure = t;
                }
                synchronized (this) {
                    // A thread replaced by a later start drops its result and dispatches nothing.
                    if (thread != Thread.currentThread()) {
                        return;
                    }
                    result = r;
                    error = failure;
                    running = false;
                }
                // Dispatched outside the lock; the runner calls flush on the event thread.
                dispatcher.dispatch(new DeferredUpdateRunner(this));
            }, "background layout");
        }
        thread.start();
    }

    /** Runs the layouter again on the graph as it is now. */
    void restart() {
        // Builds a fresh copy. The run before is no longer current, so its result is dropped.
        start();
    }

    /** On the event thread: applies the finished layout, unless cancelled or failed; turns the view back on. */
    void flush() {
        TaskResult r = result;
        // A cancelled or failed run only gives the view back its state; the copy is dropped.
        if (r != null && !cancelled) {
            Graph2D graph = view.getGraph2D();
            Graph2 copy = r.getGraph();
            Node2[] cn = copy.nodeArray();
            Edge2[] ce = copy.edgeArray();
            for (int i = 0; i < nodes.length; i++) {
                graph.setSize(nodes[i], copy.getWidth(cn[i]), copy.getHeight(cn[i]));
                graph.setLocation(nodes[i], copy.getX(cn[i]), copy.getY(cn[i]));
            }
            for (int i = 0; i < edges.length; i++) {
                graph.setBends(edges[i], copy.bendsOf(ce[i]));
                graph.setSourcePort(edges[i], copy.startPortOf(ce[i]));
                graph.setTargetPort(edges[i], copy.endPortOf(ce[i]));
            }
            view.updateView();
        }
        // While a restarted layout still runs, the view stays disabled and the toggle is kept for
        // that run's flush.
        if (!running) {
            toggle.apply();
            toggle = null;
        }
    }

    static Thread thread(LayoutUpdater updater) {
        return updater.thread;
    }

    static boolean isRunning(LayoutUpdater updater) {
        return updater.running;
    }

    public ThreadMonitor getMonitor() {
        return monitor;
    }

    public Thread getThread() {
        return thread;
    }

    /** The running layout's result is not applied. */
    public void cancel() {
        // Only the apply is skipped; the thread runs on to its end.
        cancelled = true;
    }

    public boolean isRunning() {
        return running;
    }

    public Throwable getError() {
        return error;
    }

    public TaskResult getResult() {
        return result;
    }
}
