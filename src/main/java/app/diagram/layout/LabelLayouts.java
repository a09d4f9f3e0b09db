package app.diagram.layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import app.reflect.Node2;
import java.util.ArrayList;
import layout.Hint;

/**
 * The label layouts of a Graph2D as layouters read them (ConstraintKind.NODE_LABELS and
 * EDGE_LABELS): for a node or an edge, the layouts of its labels that a label model placed; for an
 * edge label (ConstraintKind.LABEL_EDGES), its edge. A layouter that moves a layout moves the label.
 */
final class LabelLayouts implements AttributeMap {
    private final Graph2D graph;

    LabelLayouts(Graph2D graph) {
        this.graph = graph;
    }

    public Object get(Object key) {
        ArrayList hints = new ArrayList();
        // A node or edge key gives the placements of its labels, skipping labels that have none.
        // With no realizer or no placement, the result is null, never an empty array.
        if (key instanceof Node2) {
            NodeRealizer r = graph.getRealizer((Node2) key);
            for (int i = 0; r != null && i < r.labelCount(); i++) {
                if (r.getLabel(i).placement != null) {
                    hints.add(r.getLabel(i).placement);
                }
            }
        } else if (key instanceof Edge2) {
            EdgeRealizer r = graph.getRealizer((Edge2) key);
            for (int i = 0; r != null && i < r.labelCount(); i++) {
                if (r.getLabel(i).placement != null) {
                    hints.add(r.getLabel(i).placement);
                }
            }
        } else if (key instanceof EdgeLabel) {
            // An edge label key maps to its subject, the edge it belongs to.
            return ((EdgeLabel) key).getSubject();
        } else {
            return null;
        }
        return hints.isEmpty() ? null : hints.toArray(new Hint[hints.size()]);
    }

    /**
     * Only object values are offered; the typed getters give false and 0 for every key.
     */
    public boolean getBool(Object key) {
        return false;
    }

    public int getInt(Object key) {
        return 0;
    }

    public double getDouble(Object key) {
        return 0;
    }
}
