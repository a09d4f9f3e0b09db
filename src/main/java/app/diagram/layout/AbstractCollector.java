package app.diagram.layout;

import app.reflect.Edge2;
import app.reflect.Node2;
import app.reflect.NodeCursor2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Base of the selection collectors: {@link #collect()} takes the selected nodes of the model and
 * lets the subclass gather what belongs to them; the subclass hands its result to the sink, which
 * selects exactly those nodes and edges in its graph.
 */
public abstract class AbstractCollector {
    protected final Graph2D model;
    protected final Graph2DView view;
    protected final Sink sink;
    /** The model's selected nodes when collect was called. */
    protected final ArrayList selected = new ArrayList();

    protected AbstractCollector(Graph2D model, Graph2DView view, Graph2D sink) {
        this.model = model;
        this.view = view;
        this.sink = new Sink(sink);
    }

    public Graph2D getGraph() {
        return model;
    }

    public void collect() {
        // Cleared first, so a second collect keeps nothing from an earlier call.
        selected.clear();
        for (NodeCursor2 nc = model.selectedNodes(); nc.ok(); nc.next()) {
            selected.add(nc.node());
        }
        // Runs only after selected is filled; subclasses read selected rather than the model's
        // live selection.
        collectConnected();
    }

    protected abstract void collectConnected();

    /** The graph that takes a collector's result as its selection. */
    protected static final class Sink {
        private final Graph2D graph;

        Sink(Graph2D graph) {
            this.graph = graph;
        }

        public void update(Collection nodes, Collection edges) {
            // The sink's selection becomes exactly the given nodes and edges, and anything
            // selected before is dropped. The elements must be Node2 and Edge2, or the casts fail.
            graph.unselectAll();
            for (Iterator it = nodes.iterator(); it.hasNext();) {
                graph.setSelected((Node2) it.next(), true);
            }
            for (Iterator it = edges.iterator(); it.hasNext();) {
                graph.setSelected((Edge2) it.next(), true);
            }
            graph.updateViews();
        }
    }
}
