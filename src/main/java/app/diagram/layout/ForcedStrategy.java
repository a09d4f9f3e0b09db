package app.diagram.layout;

import java.util.ArrayList;
import java.util.Iterator;

import app.reflect.Edge2;
import app.reflect.Node2;

/**
 * Forces the visible switch on another element order: when visible is true, only the elements
 * shown now are handed on (in the other order's sequence); else all of them.
 */
class ForcedStrategy implements ElementOrder {
    private final ElementOrder delegate;
    private final boolean visible;

    ForcedStrategy(ElementOrder delegate, boolean visible) {
        this.delegate = delegate;
        this.visible = visible;
    }

    public Iterator forward(Graph2D graph, int types) {
        return filter(graph, delegate.forward(graph, types));
    }

    public Iterator backward(Graph2D graph, int types) {
        return filter(graph, delegate.backward(graph, types));
    }

    private Iterator filter(Graph2D graph, Iterator it) {
        // Without the switch the other order's iterator is handed back as it is; with it, every
        // element is read at once into a list.
        if (!visible) {
            return it;
        }
        ArrayList shown = new ArrayList();
        while (it.hasNext()) {
            Object o = it.next();
            if (isShown(graph, o)) {
                shown.add(o);
            }
        }
        return shown.iterator();
    }

    /** Whether an element is visible: a bend or label only while its owner is too. */
    static boolean isShown(Graph2D graph, Object o) {
        // Nodes and edges are looked up through the graph's realizers; a bend asks its own
        // realizer.
        if (o instanceof Node2) {
            return graph.getRealizer((Node2) o).isVisible();
        }
        if (o instanceof Edge2) {
            return graph.getRealizer((Edge2) o).isVisible();
        }
        if (o instanceof Bend) {
            return ((Bend) o).getRealizer().isVisible();
        }
        if (o instanceof NodeLabel) {
            NodeRealizer r = ((NodeLabel) o).getRealizer();
            // A label without an owner counts as shown by its own flag alone.
            return ((NodeLabel) o).isVisible() && (r == null || r.isVisible());
        }
        if (o instanceof EdgeLabel) {
            EdgeRealizer r = ((EdgeLabel) o).getRealizer();
            return ((EdgeLabel) o).isVisible() && (r == null || r.isVisible());
        }
        // Objects of any other class always count as shown.
        return true;
    }
}
