package app.diagram.layout;

import app.reflect.AttributeMap;
import app.reflect.Edge2;
import layout.FamilyKeys;

/**
 * The edge data that {@link PortLayoutConfigurator} registers on the graph while a layout runs
 * ({@link PortLayoutConfigurator#LAYOUT_KEY}): for an edge, its realizer, and whether one of its
 * ends is fixed at a node port by the port constraints in force.
 */
class LayoutListener implements AttributeMap {
    /** The configurator that registered it. */
    private final PortLayoutConfigurator owner;

    LayoutListener(PortLayoutConfigurator owner) {
        this.owner = owner;
    }

    /**
     * The key must be an Edge2; any other key throws ClassCastException.
     */
    public Object get(Object key) {
        Edge2 edge = (Edge2) key;
        // Null for an edge that is not in a view graph.
        return edge.getGraph() instanceof Graph2D ? ((Graph2D) edge.getGraph()).getRealizer(edge) : null;
    }

    public boolean getBool(Object key) {
        Edge2 edge = (Edge2) key;
        // True when either the source or the target port constraints fix this edge; an edge in no
        // graph gives false.
        return edge.getGraph() != null
            && (PortLayoutConfigurator.checkEdgeFlag(edge.getGraph().get(FamilyKeys.SOURCE_PORT_CONSTRAINTS_KEY), edge)
                || PortLayoutConfigurator.checkEdgeFlag(edge.getGraph().get(FamilyKeys.TARGET_PORT_CONSTRAINTS_KEY), edge));
    }

    public int getInt(Object key) {
        return 0;
    }

    public double getDouble(Object key) {
        return 0;
    }
}
