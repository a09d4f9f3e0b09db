package app.diagram.layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * The nailed-down element order of a {@link ModeSwitchingStrategy}: the graph's own order, as
 * {@link DefaultElementOrder} gives it, with three switches. Allowed (the default): the edges lie
 * below the nodes; else above them. Strict: the labels form their own layers above all nodes and
 * edges instead of following their owners (this orders hits; the realizers still paint their own
 * labels). Visible: invisible elements are left out.
 */
class StaticStrategy extends DefaultElementOrder {
    boolean strict;
    private boolean visible;

    void setStrict(boolean strict) {
        this.strict = strict;
    }

    void setAllowed(boolean allowed) {
        setEdgesFirst(allowed);
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Iterator forward(Graph2D graph, int types) {
        return order(graph, types).iterator();
    }

    public Iterator backward(Graph2D graph, int types) {
        ArrayList all = order(graph, types);
        // Backward is the forward list reversed, so the element last in forward order comes first.
        Collections.reverse(all);
        return all.iterator();
    }

    ArrayList order(Graph2D graph, int types) {
        int labels = NODE_LABELS | EDGE_LABELS;
        ArrayList all = new ArrayList();
        // In strict mode the labels are left out of this pass and appended after everything else,
        // so they end up above all nodes and edges.
        addAll(all, super.forward(graph, strict ? types & ~labels : types));
        if (strict) {
            addAll(all, super.forward(graph, types & labels));
        }
        if (visible) {
            // Filtering after both passes drops invisible labels as well as invisible nodes and
            // edges.
            all.removeIf(o -> !ForcedStrategy.isShown(graph, o));
        }
        return all;
    }

    private static void addAll(ArrayList all, Iterator it) {
        while (it.hasNext()) {
            all.add(it.next());
        }
    }
}
